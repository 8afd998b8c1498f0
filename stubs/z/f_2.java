// Stand-in for AndroidX FontsContractCompat's font entry: weight and italic.
package z;

public class f_2 {
    public int b;
    public boolean c;
}
