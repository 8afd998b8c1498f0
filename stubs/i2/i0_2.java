// Stand-in for the Mobile Ads SDK's logger: writes to the Android log.
package i2;

import android.util.Log;

public class i0_2 {
    private static final String TAG = "Ads";

    public static void e(String message) {
        Log.d(TAG, message);
    }

    public static void h(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void k(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
