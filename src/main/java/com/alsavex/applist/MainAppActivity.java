package com.alsavex.applist;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Launcher screen: lists the installed packages through ApklistAdapter.
 */
public class MainAppActivity extends Activity {

	/**
	 * Packages selected by a long press on their row; ApklistAdapter resets it.
	 */
	static List<PackageInfo> selected = new ArrayList<>();
	ApklistAdapter adapter;
	List<Boolean> selection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// ApklistAdapter's getFilter casts this list to ArrayList, and ApkInfo shows the
		// permissions and features read here.
		ArrayList<PackageInfo> packageList = new ArrayList<PackageInfo>(getPackageManager()
				.getInstalledPackages(PackageManager.GET_PERMISSIONS | PackageManager.GET_CONFIGURATIONS));
		selection = new ArrayList<Boolean>(Collections.nCopies(packageList.size(), false));
		adapter = new ApklistAdapter(this, packageList, getPackageManager(), selection);

		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
	}
}
