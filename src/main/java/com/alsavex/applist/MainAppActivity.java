package com.alsavex.applist;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Launcher screen: lists the installed packages through ApklistAdapter, searches them by label and
 * selects them by a long press on their name.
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
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The overflow actions come with the overflow image as the view; a long press on a
				// row's name comes as a click on that row.
				if (view.getId() == R.id.overflow_in_li)
					return;
				PackageInfo packageInfo = (PackageInfo) adapter.getItem(position);
				boolean isSelected = !selection.get(position);
				selection.set(position, isSelected);
				if (isSelected)
					selected.add(packageInfo);
				else
					selected.remove(packageInfo);
				adapter.notifyDataSetChanged();
			}
		});

		EditText search = (EditText) findViewById(R.id.search);
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				adapter.filter(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
