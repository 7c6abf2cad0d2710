// Stand-in for the Facebook Audience Network SDK: the ad service is not rebuilt here, nothing is fetched.
// loadAd reports the ad loaded to its listener on the main thread, with plain placeholder texts;
// destroy drops the listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeBannerAd implements Ad {

	private NativeAdListener listener;

	public NativeBannerAd(Context context, String placementId) {
	}

	public void setAdListener(NativeAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null)
				listener.onAdLoaded(this);
		});
	}

	public void destroy() {
		listener = null;
	}

	public void unregisterView() {
	}

	public String getAdCallToAction() {
		return "Install";
	}

	public boolean hasCallToAction() {
		return true;
	}

	public String getAdvertiserName() {
		return "Advertiser";
	}

	public String getAdSocialContext() {
		return "Ad";
	}

	public String getSponsoredTranslation() {
		return "Sponsored";
	}

	public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
	}
}
