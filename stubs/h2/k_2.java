// Stand-in for the Mobile Ads SDK's overlay listener: keeps the overlay state, sends no events.
package h2;

import java.util.Map;

public class k_2 {
    public boolean i;
    public String j;
    public String k;

    public void d(String event) {
    }

    public void e(String event, Map<String, String> params) {
    }
}
