// Stand-in for the Facebook Audience Network SDK: the ad service is not rebuilt here, nothing is fetched.
// loadAd reports the ad loaded to its listener on the main thread; show reports it displayed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = true;
			listener.onAdLoaded(this);
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public boolean show() {
		loaded = false;
		listener.onInterstitialDisplayed(this);
		return true;
	}
}
