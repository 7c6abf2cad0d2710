package com.alsavex.applist;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Interstitial ads shown before the row actions.
 */
public class MyConstant {

	static InterstitialAd interstitialAd;

	/**
	 * Loads a new interstitial and shows it once it is loaded.
	 */
	public static void loadfacebookAd(Context context) {
		interstitialAd = new InterstitialAd(context, context.getString(R.string.fb_interstitial));
		interstitialAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onAdLoaded(Ad ad) {
				((InterstitialAd) ad).show();
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
				Log.d("MyConstant", "Interstitial ad displayed");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.e("MyConstant", "Interstitial ad failed to load: " + adError.getErrorMessage());
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});
		interstitialAd.loadAd();
	}

	/**
	 * Shows the interstitial already loaded, else loads one as loadfacebookAd does.
	 */
	public static void showInterstitialAds(Context context) {
		if (interstitialAd != null && interstitialAd.isAdLoaded())
			interstitialAd.show();
		else
			loadfacebookAd(context);
	}
}
