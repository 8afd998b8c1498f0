// Stand-in for the Mobile Ads SDK's settings: a type only.
package com.google.android.gms.internal.ads;

public class ns {
}
