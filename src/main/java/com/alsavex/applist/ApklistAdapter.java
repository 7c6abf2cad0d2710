/*
 * Feeds the main package list. packageList is what is shown, and apkArrayList is a copy of the
 * full set that filtering restores from. Each row shows the app's icon and label, with a
 * background taken from the selection flags in groupPackage. The overflow popup turns each action
 * into a ListView item click whose position encodes both the row and the action. There are two
 * ways to filter: filter(String) refills packageList in place, while getFilter's publishResults
 * replaces the list reference.
 */
package com.alsavex.applist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ApklistAdapter extends ArrayAdapter {

	/**
	 * This is the caller's own list, so filter(String) clears and refills that same list object.
	 */
	List<PackageInfo> packageList;
	PackageManager packagemanager;
	MainAppActivity context;
	/**
	 * Static, so it is shared by all adapters and replaced by each constructor.
	 */
	static SparseBooleanArray mCheckStates;
	GroupModelPackage groupPackage;
	List<Boolean> checked;
	static List<String> menuLabels = new ArrayList<String>();
	final List<CheckBox> selected = new ArrayList<CheckBox>();
	/**
	 * Set lazily on the first getFilter run to the list shown at that moment, then used as the
	 * search source.
	 */
	public ArrayList<PackageInfo> orig;
	ListView lv_parent;

	/**
	 * A snapshot taken at construction; emptying the search restores rows from here.
	 */
	private ArrayList<PackageInfo> apkArrayList;

	public ApklistAdapter(Activity mainActivity, List<PackageInfo> packageList, PackageManager packagemanager,
			List<Boolean> selection) {
		// The layout resource id is 0 because getView inflates its own row layout.
		super(mainActivity, 0);
		this.context = (MainAppActivity) mainActivity;
		this.packageList = packageList;
		this.apkArrayList = new ArrayList<PackageInfo>();
		this.apkArrayList.addAll(packageList);
		this.packagemanager = packagemanager;
		this.checked = selection;
		// Resets the static selection list of MainAppActivity whenever an adapter is built.
		MainAppActivity.selected = new ArrayList<>();
		// groupPackage shares the same list and flag references, so row indexes match the
		// selection flags.
		this.groupPackage = new GroupModelPackage(packageList, selection);
		mCheckStates = new SparseBooleanArray(packageList.size());

		menuLabels.add("Extract");
		menuLabels.add("AppInfo");
		menuLabels.add("Open");
		menuLabels.add("Share");

	}

	public Filter getFilter() {
		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				packageList = (ArrayList<PackageInfo>) results.values; // has the filtered values
				notifyDataSetChanged(); // notifies the data with new filtered values
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults oReturn = new FilterResults();
				final ArrayList<PackageInfo> results = new ArrayList<PackageInfo>();
				if (orig == null)
					orig = (ArrayList<PackageInfo>) packageList;
				// A null constraint returns the full snapshot.
				if (constraint != null) {
					if (orig != null && orig.size() > 0) {
						for (final PackageInfo g : orig) {
							if (context.getPackageManager().getApplicationLabel(g.applicationInfo).toString()
									.toLowerCase().contains(constraint.toString()))
								results.add(g);
						}
					}
				} else
					results.addAll(apkArrayList);
				oReturn.values = results;

				return oReturn;
			}
		};
		return filter;
	}

	public void filter(String charText) {
		// Both sides are lowercased, so "maps" matches a label like "Maps Go".
		charText = charText.toLowerCase();
		packageList.clear();
		// Empty text restores every package from the snapshot.
		if (charText.length() == 0) {
			packageList.addAll(apkArrayList);
			notifyDataSetChanged();
		} else {
			for (PackageInfo wp : apkArrayList) {
				if (context.getPackageManager().getApplicationLabel(wp.applicationInfo).toString().toLowerCase()
						.contains(charText)) {
					packageList.add(wp);
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int position) {
		return packageList.get(position);
	}

	public Object getGroupPackage() {
		return groupPackage;
	}

	@Override
	public int getCount() {
		return packageList.size();
	}

	public List<CheckBox> getCheckbox() {
		return selected;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		final LayoutInflater inflater = context.getLayoutInflater();

		lv_parent = (ListView) parent;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.apklist_item, null);
			holder = new ViewHolder();
			holder.apkname = (TextView) convertView.findViewById(R.id.appname);
			holder.imgoverflow = (ImageView) convertView.findViewById(R.id.overflow_in_li);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PackageInfo packageInfo = (PackageInfo) getItem(position);
		// Index used to look up this package's selection flag; indexOf compares PackageInfo
		// objects by equals.
		int location = groupPackage.apkpackagelist.indexOf(packageInfo);

		Drawable appIcon = packagemanager.getApplicationIcon(packageInfo.applicationInfo);
		String appName = packagemanager.getApplicationLabel(packageInfo.applicationInfo).toString();

		// Converts 60 dp to pixels; at density 2.0 that is 120 px.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				this.context.getResources().getDisplayMetrics());

		int pix = (int) px;

		// setCompoundDrawables uses the drawable's bounds as they are, so they must be set first.
		appIcon.setBounds(0, 0, pix, pix);

		holder.apkname.setCompoundDrawables(appIcon, null, null, null);
		holder.apkname.setCompoundDrawablePadding(15);
		holder.apkname.setText(appName);
		holder.apkname.setPadding(10, 10, 10, 10);

		if (groupPackage.getBackground(location))
			convertView.setBackgroundColor(context.getResources().getColor(android.R.color.holo_blue_bright));
		else
			convertView.setBackgroundColor(Color.WHITE);

		holder.apkname.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// A long press on the name is forwarded as an ordinary item click at the same
				// position, with id 0.
				lv_parent.performItemClick(v, position, 0);
				return true;
			}
		});
		holder.imgoverflow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				

				PopupMenu popup = new PopupMenu(context, holder.imgoverflow);
				// Inflating the Popup using xml file
				popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					public boolean onMenuItemClick(MenuItem item) {
						Toast.makeText(context, "You Clicked : " + item.getTitle(), Toast.LENGTH_SHORT).show();

						// The item position is passed as position * 100 + action index
						// (0 extract, 1 app info, 2 open, 3 share).
						switch (item.getItemId()) {
							case R.id.appinfo:

								MyConstant.showInterstitialAds(context);

								// For row 7 this sends position 701.
								lv_parent.performItemClick(holder.imgoverflow, (position * 100) + 1, 0);

								break;

							case R.id.extract:

								MyConstant.loadfacebookAd(context);

								lv_parent.performItemClick(holder.imgoverflow, (position * 100) + 0, 0);

								break;

							case R.id.open:

								lv_parent.performItemClick(holder.imgoverflow, (position * 100) + 2, 0);

								break;

							case R.id.share:
								MyConstant.showInterstitialAds(context);

								lv_parent.performItemClick(holder.imgoverflow, (position * 100) + 3, 0);

								break;

						}

						return true;
					}

				});

				popup.show();

			}
		});

		return convertView;
	}

	/**
	 * Stores the flag in the static map, keyed by row position.
	 */
	public void setChecked(int position, boolean isChecked) {
		mCheckStates.put(position, isChecked);
	}

	/**
	 * Caches a row's view lookups; it is stored as the row view's tag and reused when the row is
	 * recycled.
	 */
	public class ViewHolder {
		TextView apkname;
		ImageView imgoverflow;
	}

}
