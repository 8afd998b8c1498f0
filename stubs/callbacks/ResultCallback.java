// Stand-in for the Mobile Ads SDK's future success callback.
package callbacks;

public interface ResultCallback {
    void b(Object result);
}
