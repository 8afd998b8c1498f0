// Stand-in for the Mobile Ads SDK's executors: both run each task on the calling thread.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class gs {
    public static final Executor a = Runnable::run;
    public static final Executor b = Runnable::run;
}
