// Stand-in for the Mobile Ads SDK's client singleton and flag reader: every flag reads false.
package g2;

import com.google.android.gms.internal.ads.re;

public class r_2 {
    public static final r_2 d = new r_2();

    // The flag reader: the singleton itself
    public final r_2 c = this;

    public Object a(re flag) {
        return Boolean.FALSE;
    }
}
