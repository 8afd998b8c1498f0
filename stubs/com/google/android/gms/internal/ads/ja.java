// Stand-in for the Play services binder proxy base: the remote binder and its interface descriptor.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class ja {
    public final IBinder j;
    public final String k;

    public ja(IBinder j, String k) {
        this.j = j;
        this.k = k;
    }
}
