// Stand-in for a Mobile Ads SDK flag: a name only; g2.r_2 reads every flag as false.
package com.google.android.gms.internal.ads;

public class re {
}
