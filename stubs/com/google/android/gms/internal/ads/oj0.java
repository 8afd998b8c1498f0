// Stand-in for a Mobile Ads SDK component part built from a kind number.
package com.google.android.gms.internal.ads;

public class oj0 {
    public oj0(int kind) {
    }
}
