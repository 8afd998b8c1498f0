// Stand-in for the Mobile Ads SDK's logger: writes to the Android log.
package logging;

import android.util.Log;

public class Logger {
    private static final String TAG = "Ads";

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
