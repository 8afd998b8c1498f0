// Stand-in for the Mobile Ads SDK's offline signal record: a status and a timestamp.
package com.google.android.gms.internal.ads;

public class nd {
    public int T() {
        return 0;
    }

    public long B() {
        return 0L;
    }
}
