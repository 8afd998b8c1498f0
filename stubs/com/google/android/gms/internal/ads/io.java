// Stand-in for the Mobile Ads SDK's banner loader: loads nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

import androidx.activity.result.c_2;

import g2.c2_2;
import z1.b;

public class io {
    public io(Context context, b adSize, c2_2 request, String adUnitId, int kind) {
    }

    public void M(c_2 callback) {
    }
}
