/*
 * Shows the details of one installed package. onCreate sets the layout, starts an asynchronous
 * native banner ad load, binds the detail views and reads the PackageInfo held by the AppData
 * application object. setValues then writes the label, package name, version, target SDK, APK
 * path, install and update times, features and permissions into the views. When the ad loads, its
 * listener inflates an ad unit into a container in the same layout. onDestroy releases the ad.
 */
package com.alsavex.applist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class ApkInfo extends Activity {

	/**
	 * Detail views, bound by findViews and written once by setValues.
	 */
	TextView apkappLabel, packageName, apkversion, apkandVersion, apkpath;
	TextView apkinstalled, apklastModify, apkfeatures, apkpermissions;
	Intent intent;
	/**
	 * The package being shown. setValues reads it directly, so AppData must hold a package before
	 * this activity is created.
	 */
	PackageInfo packageInfo;

	@SuppressLint("SimpleDateFormat")
	private CharSequence formatDate(long timeMillis) {
		Date date = new Date(timeMillis);
		// The pattern gives year-month-day and 24-hour hours:minutes in the default time zone, so
		// seconds are dropped from both install times.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return formatter.format(date);
	}

	/**
	 * Looks up the detail views. It must run after setContentView, or every lookup returns null.
	 */
	private void findViews() {

		apkappLabel = (TextView) findViewById(R.id.applabel);
		packageName = (TextView) findViewById(R.id.package_name);
		apkversion = (TextView) findViewById(R.id.version_name);
		apkfeatures = (TextView) findViewById(R.id.req_feature);
		apkpermissions = (TextView) findViewById(R.id.req_permission);
		apkandVersion = (TextView) findViewById(R.id.andversion);
		apkinstalled = (TextView) findViewById(R.id.insdate);
		apklastModify = (TextView) findViewById(R.id.last_modify);
		apkpath = (TextView) findViewById(R.id.path);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appinfo);

		// The ad loads asynchronously, and its listener looks up the ad container in the layout
		// set above, so setContentView has to run first.
		showNativeBanner();

		findViews();

		// The cast works only when AppData is the application class the app runs under.
		AppData appData = (AppData) getApplicationContext();
		packageInfo = appData.getPackageInfo();

		// This runs after findViews, so every TextView it writes to is already bound.
		setValues();

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.info, menu);
		return true;
	}

	private NativeBannerAd nativeBannerAd;
	private RelativeLayout nativeBannerAdContainer;
	private LinearLayout adView;

	public void showNativeBanner() {
		nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_native_banner));
		nativeBannerAd.setAdListener(new NativeAdListener() {

			@Override
			public void onMediaDownloaded(Ad ad) {
				// Native ad finished downloading all assets
				Log.e("ApkInfo", "Native ad finished downloading all assets.");
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Native ad failed to load
				Log.e("ApkInfo", "Native ad failed to load: " + adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Native ad is loaded and ready to be displayed
				if (nativeBannerAd == null || nativeBannerAd != ad) {
					return;
				}
				// Any earlier view registration is cleared before the ad is bound to a freshly
				// inflated view.
				nativeBannerAd.unregisterView();

				// Add the Ad view into the ad container.
				nativeBannerAdContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
				LayoutInflater inflater = LayoutInflater.from(ApkInfo.this);
				// Inflate the Ad view.
				adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeBannerAdContainer, false);
				nativeBannerAdContainer.addView(adView);

				// Create native UI using the ad metadata.
				RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
				AdChoicesView adChoicesView = new AdChoicesView(ApkInfo.this, nativeBannerAd, true);
				// Index 0 puts the AdChoices view first among the container's children.
				adChoicesContainer.addView(adChoicesView, 0);
				TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
				TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
				TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
				AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
				Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

				// Set the Text.
				nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
				// INVISIBLE keeps the button's space in the row even when the ad has no call to
				// action.
				nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
				nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
				nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
				sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
				// Create a list of clickable views
				List<View> clickableViews = new ArrayList<>();
				clickableViews.add(nativeAdTitle);
				clickableViews.add(nativeAdCallToAction);

				// Register the Native Ad View and its children views.
				nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
				Log.d("ApkInfo", "Native ad is loaded and ready to be displayed!");
			}

			@Override
			public void onAdClicked(Ad ad) {
				Log.d("ApkInfo", "Native ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				Log.d("ApkInfo", "Native ad impression logged!");
			}

		});
		nativeBannerAd.loadAd();
	}

	@Override
	protected void onDestroy() {
		// The ad was created in onCreate through showNativeBanner, so it is set by the time this
		// runs.
		nativeBannerAd.destroy();
		super.onDestroy();
	}

	/**
	 * Each permission name is followed by a comma and a newline, the last one included; an empty
	 * array gives an empty string.
	 */
	private CharSequence getPermissions(String[] requestedPermissions) {
		String one_per = "";
		for (int i = 0; i < requestedPermissions.length; i++)
			one_per = one_per + requestedPermissions[i] + ",\n";
		return one_per;
	}

	/**
	 * Each entry is the FeatureInfo object's own toString text, joined the same way as
	 * permissions.
	 */
	private CharSequence getFeatures(FeatureInfo[] features) {
		String one_feature = "";
		for (int i = 0; i < features.length; i++)
			one_feature = one_feature + features[i] + ",\n";

		return one_feature;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Items from R.menu.info get only the default handling.
		return super.onMenuItemSelected(featureId, item);

	}

	@SuppressLint("NewApi")
	private void setValues() {
		apkappLabel.setText(getPackageManager().getApplicationLabel(packageInfo.applicationInfo));
		packageName.setText(packageInfo.packageName);
		apkversion.setText(packageInfo.versionName);
		// The target SDK level is shown as a plain number, for example 28.
		apkandVersion.setText(Integer.toString(packageInfo.applicationInfo.targetSdkVersion));
		apkpath.setText(packageInfo.applicationInfo.sourceDir);
		apkinstalled.setText(formatDate(packageInfo.firstInstallTime));
		apklastModify.setText(formatDate(packageInfo.lastUpdateTime));

		// PackageInfo leaves these arrays null when the package declares none or was fetched
		// without the matching flags; either case is shown as a dash.
		if (packageInfo.reqFeatures != null)
			apkfeatures.setText(getFeatures(packageInfo.reqFeatures));
		else
			apkfeatures.setText("-");

		if (packageInfo.requestedPermissions != null)
			apkpermissions.setText(getPermissions(packageInfo.requestedPermissions));
		else
			apkpermissions.setText("-");

	}

}
