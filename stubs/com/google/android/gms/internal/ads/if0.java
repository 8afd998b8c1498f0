// Stand-in for a Mobile Ads SDK component part built from a kind number.
package com.google.android.gms.internal.ads;

public class if0 {
    public if0(int kind) {
    }
}
