// Stand-in for the Mobile Ads SDK's executor holder: a type only.
package com.google.android.gms.internal.ads;

public class y60 {
}
