// Stand-in for the Google Mobile Ads SDK's AdMob mediation adapter: no mediation here; only its
// Class object is passed to AdRequest.Builder.addNetworkExtrasBundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
