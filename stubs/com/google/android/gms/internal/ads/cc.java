// Stand-in for the Mobile Ads SDK's network client: a type only.
package com.google.android.gms.internal.ads;

public class cc {
}
