// Stand-in for the Mobile Ads SDK's web-view set-up result: a type only.
package signals;

public class WebViewResult {
}
