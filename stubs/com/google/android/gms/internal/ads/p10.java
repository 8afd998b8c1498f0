// Stand-in for the Mobile Ads SDK's component-builder interface that TooltipPopup implements.
package com.google.android.gms.internal.ads;

public interface p10 {
}
