// Stand-in for the Mobile Ads SDK's signal session: its ids.
package signals;

public class SignalInfo {
    public String sessionId;
    public String adId;
}
