// Stand-in for the Mobile Ads SDK's web-view owner: a type only.
package com.google.android.gms.internal.ads;

public class af {
}
