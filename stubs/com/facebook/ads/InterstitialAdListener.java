// Stand-in for the Facebook Audience Network SDK: the ad service is not rebuilt here, nothing is fetched.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);
}
