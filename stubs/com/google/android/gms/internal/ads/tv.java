// Stand-in for the Mobile Ads SDK's web-view error callback.
package com.google.android.gms.internal.ads;

public interface tv {
    void A(String url, int code, String message, boolean flag);
}
