// Stand-in for the Mobile Ads SDK's banner view: an empty frame that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Loads an ad for the request: the stand-in loads nothing.
    public void a(z1.f_2 request) {
    }
}
