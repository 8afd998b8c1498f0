// Stand-in for the Mobile Ads SDK's event reporter: a type only.
package com.google.android.gms.internal.ads;

public class es0 {
}
