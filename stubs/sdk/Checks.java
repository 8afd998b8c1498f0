// Stand-in for the Mobile Ads SDK's event reporter: reports nothing.
package sdk;

import android.util.Pair;

public class Checks {
    public static void logEvent(String sessionId, String adId, String event, Pair<?, ?> detail) {
    }
}
