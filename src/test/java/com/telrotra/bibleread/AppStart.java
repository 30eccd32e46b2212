/*
 * Runs the app once under Robolectric as a plain program and prints what its first screen shows.
 * Saved preferences are copied in from a fixed device-like folder before the start and copied back
 * out after the activity is torn down, so settings carry over from one run to the next. When the
 * bible.server system property is set, it replaces the download server path before the app starts.
 */
package com.telrotra.bibleread;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.telrotra.bibleread.common.BibleDbDownload;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start: the host's part, under Robolectric. It keeps the app's preferences across starts
 * as a device does, grants the permissions the app asks for, starts the manifest's launcher
 * activity with the launcher intent and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** The app's storage that outlives a start, as on a device. */
	static final File DEVICE_PREFS = new File("/data/data/com.telrotra.bibleread/shared_prefs");

	/** What MainActivity asks for, as a user allows it. */
	static final String[] PERMISSIONS = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

	public static void main(String[] args) {
		// The exit code is 0 only when the test passed, so a calling script can check it.
		Result result = JUnitCore.runClasses(AppStart.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		String server = System.getProperty("bible.server", "");
		// An empty or absent property leaves the server path as the app already has it.
		if (!server.isEmpty())
			BibleDbDownload.serverPath = server;
		Application app = RuntimeEnvironment.getApplication();
		File prefs = new File(app.getDataDir(), "shared_prefs");
		// A missing folder copies nothing, so the first run starts with no saved preferences.
		copy(DEVICE_PREFS, prefs);
		shadowOf(app).grantPermissions(PERMISSIONS);

		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The activity class comes from the manifest's launcher intent rather than being named
		// here.
		Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(main, launcher).setup();
		// Runs the work posted to the main thread during setup before any view is read.
		shadowOf(Looper.getMainLooper()).idle();
		Activity activity = controller.get();

		System.out.println(text(activity, R.id.main_version_btn) + " " + text(activity, R.id.main_list_btn) + " "
				+ text(activity, R.id.main_chapter_btn));
		String page = shadowOf((WebView) activity.findViewById(R.id.text_body)).getLastLoadDataWithBaseURL().data;
		// Example: <p>1. In</p><p>2. And</p> becomes "1. In", a line break, then "2. And"; only
		// the first five lines are printed.
		String[] verses = page.replaceAll("</p>", "\n").replaceAll("<[^>]*>", "").trim().split("\n");
		for (int i = 0; i < Math.min(5, verses.length); i++)
			System.out.println(verses[i].trim());
		System.out.println(text(activity, R.id.bottom_mcheynelist_title));
		for (int id : new int[] { R.id.bottom_mcheynelist_read_1, R.id.bottom_mcheynelist_read_2,
				R.id.bottom_mcheynelist_read_3, R.id.bottom_mcheynelist_read_4 })
			System.out.println("  " + text(activity, id));

		// The activity goes through pause, stop and destroy before the copy back, so anything the
		// app writes while closing is kept too.
		controller.pause().stop().destroy();
		copy(prefs, DEVICE_PREFS);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void copy(File from, File to) throws Exception {
		// Copies only the folder's direct files and replaces any file of the same name.
		File[] files = from.listFiles();
		if (files == null)
			return;
		to.mkdirs();
		for (File file : files)
			Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
