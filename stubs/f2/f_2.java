// Stand-in for the Mobile Ads SDK's latency reporter: records nothing.
package f2;

public class f_2 {
    // The reporter that receives the events: the stand-in is its own
    public final f_2 p_2 = this;

    public void e(int code, long latency, String first, String second, String message) {
    }

    public void d(int code, long latency) {
    }
}
