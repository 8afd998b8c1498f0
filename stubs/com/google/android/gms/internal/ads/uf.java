// Stand-in for the Mobile Ads SDK's executor switches: every switch reads false.
package com.google.android.gms.internal.ads;

public class uf {
    public static final uf a = new uf();
    public static final uf b = new uf();
    public static final uf j = new uf();

    public Object k() {
        return Boolean.FALSE;
    }
}
