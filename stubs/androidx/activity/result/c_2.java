// Stand-in for the ad-load callback handed to DispatchingCallback.loadBannerAd: receives nothing.
package androidx.activity.result;

public class c_2 {
}
