// Stand-in for the Play services bundle helper's constants: its log tag.
package data;

public class Constants {
    public static final String TAG = "Constants";
}
