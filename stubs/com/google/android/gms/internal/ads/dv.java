// Stand-in for the Mobile Ads SDK's web-view ad: its error hook does nothing.
package com.google.android.gms.internal.ads;

public class dv {
    public void j0() {
    }
}
