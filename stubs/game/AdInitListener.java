// Stand-in for the Mobile Ads SDK's initialisation-complete listener: only queued by start-up.
package game;

public class AdInitListener {
}
