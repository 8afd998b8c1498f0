// Stand-in for the AdMob mediation adapter: its class name keys the request's extras bundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
