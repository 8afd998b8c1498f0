// Stand-in for the Mobile Ads SDK's task helpers: makes a failed task.
package com.google.android.gms.internal.ads;

import async.TaskHandle;

public class sn1 {
    public static TaskHandle n(Exception exception) {
        return new TaskHandle(exception);
    }
}
