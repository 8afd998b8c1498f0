// Stand-in for the Mobile Ads SDK's request configuration: both values unset (-1).
package z1;

public class q_2 {
    public int a = -1;
    public int b = -1;
}
