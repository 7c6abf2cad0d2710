// Stand-in for the Facebook Audience Network SDK: the ad service is not rebuilt here, nothing is fetched.
package com.facebook.ads;

public interface AdListener {

	void onError(Ad ad, AdError adError);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);

	void onLoggingImpression(Ad ad);
}
