// Stand-in for the Facebook Audience Network SDK: the ad service is not rebuilt here, nothing is fetched.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

	public AdChoicesView(Context context, NativeBannerAd ad, boolean expandable) {
		super(context);
	}
}
