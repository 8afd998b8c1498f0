// Stand-in for the Mobile Ads SDK's ad size: only the banner size is named.
package z1;

public class b {
    public static final b BANNER = new b();
}
