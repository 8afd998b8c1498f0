// Stand-in for a Mobile Ads SDK request waiting to be forwarded: a type only.
package requests;

public class PendingRequest {
}
