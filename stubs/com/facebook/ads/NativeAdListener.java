// Stand-in for the Facebook Audience Network SDK: the ad service is not rebuilt here, nothing is fetched.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

	void onMediaDownloaded(Ad ad);
}
