package com.alsavex.applist;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Launcher screen: lists the installed packages through ApklistAdapter, searches them by label,
 * selects them by a long press on their name and runs the actions of each row's overflow menu.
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
				if (view.getId() == R.id.overflow_in_li) {
					runAction((PackageInfo) adapter.getItem(position / 100), position % 100);
					return;
				}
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

	/**
	 * Runs an overflow action on a package: 0 extract, 1 app info, 2 open, 3 share.
	 */
	private void runAction(PackageInfo packageInfo, int action) {
		File apk = new File(packageInfo.applicationInfo.sourceDir);
		switch (action) {
			case 0:
				String label = getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();
				File copy = new File(getExternalFilesDir(null), label + ".apk");
				try (InputStream in = new FileInputStream(apk); OutputStream out = new FileOutputStream(copy)) {
					byte[] buffer = new byte[8192];
					int length;
					while ((length = in.read(buffer)) > 0)
						out.write(buffer, 0, length);
					Toast.makeText(this, "Extracted to " + copy.getPath(), Toast.LENGTH_LONG).show();
				} catch (IOException e) {
					Toast.makeText(this, "Could not extract " + label, Toast.LENGTH_LONG).show();
				}
				break;

			case 1:
				((AppData) getApplicationContext()).setPackageInfo(packageInfo);
				startActivity(new Intent(this, ApkInfo.class));
				break;

			case 2:
				Intent launch = getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
				if (launch != null)
					startActivity(launch);
				else
					Toast.makeText(this, "This app can't be opened", Toast.LENGTH_SHORT).show();
				break;

			case 3:
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("application/vnd.android.package-archive");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(apk));
				startActivity(Intent.createChooser(share, "Share"));
				break;
		}
	}
}
