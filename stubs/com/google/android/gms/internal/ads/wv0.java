// Stand-in for the Mobile Ads SDK's overlay event: an event code and an id.
package com.google.android.gms.internal.ads;

public class wv0 {
    public int a;
    public String b;
}
