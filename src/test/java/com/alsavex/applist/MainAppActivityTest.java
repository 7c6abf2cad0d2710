/*
 * Drives MainAppActivity against three packages registered in Robolectric's package manager, each
 * with a small file in the cache directory as its source APK. A test finds a row by its label,
 * then long-presses the name or opens the row's overflow menu and picks an item through the popup.
 * It then checks the list, the selection, toasts, started intents and the extracted file.
 */
package com.alsavex.applist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainAppActivityTest {

	private MainAppActivity activity;
	private ListView list;

	@Before
	public void setUp() throws IOException {
		// Each APK file holds only its package name as bytes, and the extract test compares the
		// copy against those bytes.
		install("com.example.alpha", "Alpha");
		install("com.example.beta", "Beta");
		install("com.example.gamma", "Gamma");
		activity = Robolectric.setupActivity(MainAppActivity.class);
		list = activity.findViewById(R.id.listview);
		// Lays the rows out so getChildAt and row can reach them; the later calls rebuild the rows
		// after a change.
		shadowOf(list).populateItems();
	}

	private void install(String packageName, String label) throws IOException {
		File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), packageName + ".apk");
		Files.write(apk.toPath(), packageName.getBytes());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = apk.getPath();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * Returns the laid-out row whose name reads the label, or null when no row does.
	 */
	private View row(String label) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (((TextView) row.findViewById(R.id.appname)).getText().toString().equals(label))
				return row;
		}
		return null;
	}

	@Test
	public void listsEachInstalledAppWithIconAndOverflow() {
		for (int i = 0; i < list.getChildCount(); i++)
			System.out.println("row: " + ((TextView) list.getChildAt(i).findViewById(R.id.appname)).getText());
		// The icon is expected at 60 dp converted to pixels, for example 120 at density 2.0.
		// Drawable 0 is the one on the left of the name.
		int iconSize = (int) (60 * activity.getResources().getDisplayMetrics().density);
		for (String label : new String[] { "Alpha", "Beta", "Gamma" }) {
			View row = row(label);
			assertNotNull(label, row);
			assertEquals(iconSize, ((TextView) row.findViewById(R.id.appname)).getCompoundDrawables()[0].getBounds().width());
			assertNotNull(row.findViewById(R.id.overflow_in_li));
		}
	}

	@Test
	public void searchKeepsRowsWhoseLabelContainsTheTextInAnyCase() {
		EditText search = activity.findViewById(R.id.search);
		search.setText("eTA");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("com.example.beta", ((PackageInfo) list.getAdapter().getItem(0)).packageName);
		search.setText("");
		// An empty search brings back the full list, which holds one more package than the three
		// installed here.
		assertEquals(4, list.getAdapter().getCount());

		search.setText("eTA");
		// The filter publishes its result on the main looper, so the loop idles the looper until
		// the callback runs. A one-element array lets the lambda set the flag. A null text is
		// expected to bring back every row.
		boolean[] done = { false };
		((ApklistAdapter) list.getAdapter()).getFilter().filter(null, count -> done[0] = true);
		while (!done[0])
			shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void longPressOnNameSelectsAndUnselectsRow() {
		ApklistAdapter adapter = (ApklistAdapter) list.getAdapter();
		// The child index is used as the adapter position, which matches while the list is not
		// scrolled.
		int position = list.indexOfChild(row("Beta"));
		// A long press on the name is expected to toggle three things: the row's checked flag, its
		// entry in the shared selected list and its background colour.
		row("Beta").findViewById(R.id.appname).performLongClick();
		shadowOf(list).populateItems();
		assertTrue(adapter.checked.get(position));
		assertEquals("com.example.beta", MainAppActivity.selected.get(0).packageName);
		assertEquals(activity.getResources().getColor(android.R.color.holo_blue_bright),
				((ColorDrawable) row("Beta").getBackground()).getColor());

		row("Beta").findViewById(R.id.appname).performLongClick();
		shadowOf(list).populateItems();
		assertFalse(adapter.checked.get(position));
		assertTrue(MainAppActivity.selected.isEmpty());
		assertEquals(Color.WHITE, ((ColorDrawable) row("Beta").getBackground()).getColor());
	}

	private void choose(String label, int itemId) {
		row(label).findViewById(R.id.overflow_in_li).performClick();
		// Runs the item with that id as if it were tapped in the popup that the overflow press
		// opened.
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
	}

	@Test
	public void extractCopiesApkOrToastsFailure() throws IOException {
		choose("Beta", R.id.extract);
		// The action's own toast comes first, so the extraction result is checked as the latest
		// toast.
		assertTrue(ShadowToast.showedToast("You Clicked : Extract"));
		File copy = new File(activity.getExternalFilesDir(null), "Beta.apk");
		assertArrayEquals("com.example.beta".getBytes(), Files.readAllBytes(copy.toPath()));
		assertEquals("Extracted to " + copy.getPath(), ShadowToast.getTextOfLatestToast());

		// Deleting Gamma's source file makes reading it fail, so the failure toast is expected.
		new File(activity.getCacheDir(), "com.example.gamma.apk").delete();
		choose("Gamma", R.id.extract);
		assertEquals("Could not extract Gamma", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void extractShowsInterstitialAd() {
		choose("Beta", R.id.extract);
		// Running the posted load lets the ad listener show the interstitial, which logs under the
		// MyConstant tag.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Interstitial ad displayed", ShadowLog.getLogsForTag("MyConstant").get(0).msg);
	}

	@Test
	public void appInfoStartsApkInfoWithChosenPackage() {
		choose("Beta", R.id.appinfo);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApkInfo.class.getName(), started.getComponent().getClassName());
		assertEquals("com.example.beta", ((AppData) activity.getApplication()).getPackageInfo().packageName);
	}

	@Test
	public void openStartsLaunchIntentOrToasts() {
		ComponentName main = new ComponentName("com.example.gamma", "com.example.gamma.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Only Gamma gets a main activity with a launcher filter, so only Gamma has a launch
		// intent. Beta starts no activity and shows a toast.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
		choose("Gamma", R.id.open);
		assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());

		choose("Beta", R.id.open);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("This app can't be opened", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareStartsChooserWithApk() {
		choose("Beta", R.id.share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent as an extra, and that intent's stream is the file
		// URI of Beta's source APK.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("application/vnd.android.package-archive", share.getType());
		assertEquals(Uri.fromFile(new File(activity.getCacheDir(), "com.example.beta.apk")),
				share.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
