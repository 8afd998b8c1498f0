// Stand-in for the AndroidX callback interface with h(int), i(int) and e() that DispatchingCallback implements.
package app.tooltip;

public interface o0_2 {
    void h(int value);

    void i(int value);

    void e();
}
