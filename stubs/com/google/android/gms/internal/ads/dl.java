// Stand-in for a Mobile Ads SDK component part built from an optional value.
package com.google.android.gms.internal.ads;

public class dl {
    public dl(Object value) {
    }
}
