// Stand-in for the Mobile Ads SDK's diagnostics log: writes to the Android log.
package platform;

import android.util.Log;

public class Settings {
    public static final Settings diagnostics = new Settings();

    // The log: the stand-in is its own
    public final Settings log = this;

    public void error(String where, Throwable error) {
        Log.e("Ads", where, error);
    }
}
