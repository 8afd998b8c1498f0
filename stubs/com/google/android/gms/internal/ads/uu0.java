// Stand-in for the Mobile Ads SDK's latency callback.
package com.google.android.gms.internal.ads;

public interface uu0 {
    void m(int code, long startTime, String message);

    void f(int code, long startTime);
}
