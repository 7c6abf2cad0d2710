/*
 * Checks what ApkInfo shows for a package passed to it through AppData. show fills in a fixed
 * application record, stores the package in the application object and starts the activity, and
 * text reads a field back by its view id. One test sets every detail and checks each field; the
 * other leaves permissions and features unset.
 */
package com.alsavex.applist;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ApkInfoTest {

	/**
	 * Both tests get this label, target SDK and source path, so both expect "Beta", "33" and the
	 * same path. The application must be an AppData for the cast below to hold.
	 */
	private ApkInfo show(PackageInfo info) {
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.nonLocalizedLabel = "Beta";
		info.applicationInfo.targetSdkVersion = 33;
		info.applicationInfo.sourceDir = "/data/app/beta.apk";
		((AppData) RuntimeEnvironment.getApplication()).setPackageInfo(info);
		return Robolectric.setupActivity(ApkInfo.class);
	}

	private String text(ApkInfo activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsPackageDetailsAndNativeBanner() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.beta";
		info.versionName = "2.1";
		info.firstInstallTime = 1700000000000L;
		info.lastUpdateTime = 1750000000000L;
		info.requestedPermissions = new String[] { "android.permission.INTERNET", "android.permission.CAMERA" };
		FeatureInfo feature = new FeatureInfo();
		feature.name = "android.hardware.camera";
		info.reqFeatures = new FeatureInfo[] { feature };
		ApkInfo activity = show(info);

		// Times are formatted in the default time zone, so the expected text is built with the
		// same pattern instead of being written out.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		assertEquals("Beta", text(activity, R.id.applabel));
		assertEquals("com.example.beta", text(activity, R.id.package_name));
		assertEquals("2.1", text(activity, R.id.version_name));
		assertEquals("33", text(activity, R.id.andversion));
		assertEquals("/data/app/beta.apk", text(activity, R.id.path));
		assertEquals(format.format(new Date(1700000000000L)), text(activity, R.id.insdate));
		assertEquals(format.format(new Date(1750000000000L)), text(activity, R.id.last_modify));
		// Each feature and permission is expected with a comma and a line break after it, the last
		// one included.
		assertEquals(feature + ",\n", text(activity, R.id.req_feature));
		assertEquals("android.permission.INTERNET,\nandroid.permission.CAMERA,\n", text(activity, R.id.req_permission));
		assertEquals("Advertiser", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
	}

	@Test
	public void showsDashWithoutPermissionsOrFeatures() {
		// A new PackageInfo has no requested permissions or features, and ApkInfo is expected to
		// show a single dash for each.
		ApkInfo activity = show(new PackageInfo());
		assertEquals("-", text(activity, R.id.req_feature));
		assertEquals("-", text(activity, R.id.req_permission));
	}
}
