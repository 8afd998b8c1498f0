// Stand-in for the Mobile Ads SDK's flag list: names the flags the app reads, loads nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class ve {
    public static final re p9 = new re();
    public static final re q9 = new re();
    public static final re z9 = new re();

    // Loads the flags for the context: the stand-in loads nothing.
    public static void a(Context context) {
    }
}
