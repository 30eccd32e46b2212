package com.telrotra.bibleread;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.utils.FileUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * What every test of the app shares: a clean databases folder, the permissions a user grants,
 * and MainActivity started as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected Application app;

	@Before
	public void cleanDevice() {
		// With both folders gone, every test starts with no notes and no copied databases, so init
		// copies the bundled ones afresh.
		delete(new File(FileUtils.FILE_PATH));
		delete(new File(FileUtils.SAVE_PATH));
		app = RuntimeEnvironment.getApplication();
		// Granted before any activity starts, with the same list AppStart uses.
		shadowOf(app).grantPermissions(AppStart.PERMISSIONS);
	}

	protected ActivityController<MainActivity> launch() {
		// The same intent a device's launcher sends.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		idle();
		return controller;
	}

	/**
	 * Clicks, results and loads post work to the main looper, and this runs it all before anything
	 * is checked.
	 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Taps the header button and then the row at that position of the list it opens. */
	protected static void pick(Activity activity, int buttonId, int position) {
		click(activity, buttonId);
		ListView list = latestList();
		// getView builds the row to pass as the clicked view. The position is also given as the
		// row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** Taps that button of the dialog shown last. */
	protected static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	/** The list of the popup opened last. */
	protected static ListView latestList() {
		// This is the last ListPopupWindow shown, so it must follow the click that opens it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
	}

	/** The HTML that the content WebView shows now. */
	protected static String page(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.text_body)).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Children go first, because a folder is deleted only when empty. A missing file is passed
	 * over.
	 */
	static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null)
			for (File child : files)
				delete(child);
		file.delete();
	}
}
