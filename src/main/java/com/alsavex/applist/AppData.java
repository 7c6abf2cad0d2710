/*
 * Application subclass that installs MultiDex when attached and holds one PackageInfo for ApkInfo
 * to read; it stays null until setPackageInfo is called.
 */
package com.alsavex.applist;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.multidex.MultiDex;

public class AppData extends Application {

	PackageInfo packageinfo;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	public void setPackageInfo(PackageInfo info) {
		this.packageinfo = info;
	}

	public PackageInfo getPackageInfo() {
		return packageinfo;
	}
}
