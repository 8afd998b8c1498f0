// Stand-in for the Mobile Ads SDK's ad slot: the web-view ad it holds, if any.
package overlay;

import com.google.android.gms.internal.ads.dv;

public class AdSlot {
    public dv ad;
}
