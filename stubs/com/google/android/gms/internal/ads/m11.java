// Stand-in for the Mobile Ads SDK's future failure callback.
package com.google.android.gms.internal.ads;

public interface m11 {
    void G(Throwable throwable);
}
