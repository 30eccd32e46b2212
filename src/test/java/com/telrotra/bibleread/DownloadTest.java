/*
 * Runs the version-download flow against a local HTTP server that serves one small SQLite file for
 * every path except /COGNEW. BibleDbDownload.serverPath points at that server, and AsyncTask work
 * runs inline, so each tap on a dialog row finishes its fetch before the asserts run. requested
 * records the paths the server saw, and DBManage.getHaveBibleDbArray shows which versions ended up
 * installed.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.telrotra.biblenote.db.DBManage;
import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.bibleread.common.BibleDbDownload;
import com.telrotra.bibleread.dialog.DialogManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadTest extends AppTestBase {

	private HttpServer server;
	/**
	 * Appended to by the server's handler thread in request order. Tests read it only after the
	 * inline task has returned.
	 */
	private final List<String> requested = new ArrayList<String>();
	/** When set, the server breaks the connection after half of the file. */
	private boolean cutShort;

	/** Serves a small version file under every name but COGNEW, which it does not have. */
	@Before
	public void serveVersions() throws Exception {
		// The file is built in the cache dir so that the served bytes form a real one-verse
		// database.
		File version = new File(app.getCacheDir(), "version");
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(version, null);
		db.execSQL("CREATE TABLE BIBLE (BibleList TEXT, Chapter INTEGER, Verse INTEGER, Content TEXT, bible_range INTEGER, _id INTEGER PRIMARY KEY)");
		db.execSQL("INSERT INTO BIBLE VALUES ('GEN', 1, 1, 'Served verse.', 1, 1)");
		db.close();
		final byte[] body = Files.readAllBytes(version.toPath());
		// Port 0 lets the system pick a free port, which is read back below to build serverPath.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requested.add(path);
			boolean have = !path.equals("/COGNEW");
			if (cutShort) {
				// A length of 0 means a chunked body, so the headers give no sign that the body is
				// short. Writing half the bytes and then throwing breaks the exchange partway
				// through.
				exchange.sendResponseHeaders(200, 0);
				exchange.getResponseBody().write(body, 0, body.length / 2);
				exchange.getResponseBody().flush();
				throw new IOException("connection lost");
			}
			// A 404 is sent with length -1, which means no body at all.
			exchange.sendResponseHeaders(have ? 200 : 404, have ? body.length : -1);
			if (have)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		BibleDbDownload.serverPath = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// AsyncTask bodies run on the calling thread, so a download completes inside the tap that
		// starts it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		// A delay of 0 closes the server at once. @Before sets a new port and serverPath for the
		// next test.
		server.stop(0);
	}

	private static void tapRow(int position) {
		// The list is looked up in the latest alert dialog, so a download dialog must be showing
		// when this is called.
		ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bible_download);
		// performItemClick needs a row view, so one is built from the adapter for that position,
		// with the position also passed as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	@Test
	public void aPayingUserDownloadsAVersionThatJoinsTheLists() {
		// The paying user type is set before launch, so the drawer entry opens the three-row
		// download list instead of the purchase prompt that PurchaseTest sees.
		RunTimeConfig.getInstance().setIntPreference(app, RunTimeConfig.BIBLE_USERTYPE, MyApplication.PAYUSER);
		ActivityController<MainActivity> main = launch();
		click(main.get(), R.id.main_drawer_mu_down_version_tv);
		assertEquals(3, ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bible_download)).getCount());
		tapRow(0);

		// Row 0 maps to /GAE. After that, GAE joins KJV in the installed list, and version index 0
		// shows its served verse.
		assertEquals(Arrays.asList("/GAE"), requested);
		assertEquals(Arrays.asList("GAE", "KJV"), DBManage.getHaveBibleDbArray());
		pick(main.get(), R.id.main_version_btn, 0);
		assertEquals("개역개정", text(main.get(), R.id.main_version_btn));
		assertTrue(page(main.get()).contains("1. Served verse."));
	}

	@Test
	public void eachRowFetchesItsOwnFileAndAMissingFileChangesNothing() {
		MainActivity main = launch().get();
		// These are the expected paths for rows 0 to 2. /COGNEW gets a 404, so only GAE, SAENEW
		// and the free list's NIV join KJV.
		String[] paid = { "/GAE", "/COGNEW", "/SAENEW" };
		for (int row = 0; row < paid.length; row++) {
			// The dialog is shown again for each row so that tapRow finds a list in the latest
			// dialog.
			DialogManager.instance().show(main, DialogManager.DialogType.BIBLE_DOWNLOAD_LIST);
			tapRow(row);
			assertEquals(paid[row], requested.get(requested.size() - 1));
		}
		DialogManager.instance().show(main, DialogManager.DialogType.BIBLE_DOWNLOAD_FREE_LIST);
		tapRow(0);
		assertEquals("/NIV", requested.get(requested.size() - 1));
		assertEquals(Arrays.asList("GAE", "KJV", "NIV", "SAENEW"), DBManage.getHaveBibleDbArray());
	}

	@Test
	public void aDownloadCutShortLeavesNoVersionBehind() {
		MainActivity main = launch().get();
		// With the cut-short body, the fetch still hits /GAE, but the installed list stays at KJV
		// alone, so a partial file must not count as a version.
		cutShort = true;
		DialogManager.instance().show(main, DialogManager.DialogType.BIBLE_DOWNLOAD_LIST);
		tapRow(0);
		assertEquals(Arrays.asList("/GAE"), requested);
		assertEquals(Arrays.asList("KJV"), DBManage.getHaveBibleDbArray());
	}

	@Test
	public void platformDownloadHandsTheFileToTheDownloadManager() {
		launch();
		BibleDbDownload download = new BibleDbDownload(app);
		download.platformDownload("NIV");
		DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// latestId is the id returned when the request was enqueued, and the shadow keeps the
		// request under it. The local server never sees /NIV, because the platform download is
		// only queued.
		DownloadManager.Request request = shadowOf(manager).getRequest(download.latestId);
		assertEquals(BibleDbDownload.serverPath + "NIV", shadowOf(request).getUri().toString());
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("MccheyneBibleDB/NIV"));
		assertFalse(requested.contains("/NIV"));
	}
}
