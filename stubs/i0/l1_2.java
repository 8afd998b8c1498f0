// Stand-in for AndroidX WindowInsetsCompat: no insets, never consumed.
package i0;

public class l1_2 {
    // The insets implementation: the stand-in is its own
    public final l1_2 a = this;

    // Top inset
    public int a() {
        return 0;
    }

    // Whether the insets are consumed
    public boolean j() {
        return false;
    }
}
