// Stand-in for a Mobile Ads SDK component part: a type only.
package com.google.android.gms.internal.ads;

public class bz {
}
