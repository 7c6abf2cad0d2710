/*
 * Pairs a package list with a parallel list of selection flags; getBackground returns the flag at
 * an index, and both lists are shared by reference.
 */
package com.alsavex.applist;

import android.content.pm.PackageInfo;

import java.util.List;

public class GroupModelPackage {

	List<PackageInfo> apkpackagelist;
	List<Boolean> apkselected;

	public GroupModelPackage(List<PackageInfo> list, List<Boolean> checked) {
		apkpackagelist = list;
		apkselected = checked;
	}

	public Boolean getBackground(int location) {
		return apkselected.get(location);
	}
}
