// Stand-in for the Mobile Ads SDK's adapter provider: a type only.
package com.google.android.gms.internal.ads;

public class ol {
}
