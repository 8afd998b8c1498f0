// Stand-in for the Mobile Ads SDK's ad component: built from its parts, does nothing.
package com.google.android.gms.internal.ads;

public class nw {
    public nw(rw component, bz b, y60 executor, if0 i, dl d, b50 settings, r10 r, oj0 o, kp0 k, to0 t) {
    }
}
