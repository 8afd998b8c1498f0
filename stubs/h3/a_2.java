// Stand-in for the Play services parcel helper: names its constant only.
package h3;

public class a_2 {
    public static final int a = 0;
}
