// Stand-in for the Mobile Ads SDK's parent component: a type only.
package com.google.android.gms.internal.ads;

public class rw {
}
