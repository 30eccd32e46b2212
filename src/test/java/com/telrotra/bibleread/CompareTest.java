/*
 * Checks the comparison and version choosers on the main screen against a second version database,
 * which is written beside the default one before launch and holds only Genesis 1:1–2. The page
 * text is searched for the start of each verse, and the offsets are compared, so the tests check
 * the order of verses as well as whether they appear.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.utils.FileUtils;

import org.junit.Test;

import java.io.File;

public class CompareTest extends AppTestBase {

	/** A second version whose Genesis 1 has two verses only. */
	private void installShortVersion(String name) {
		// The directory must exist before openOrCreateDatabase. The file name becomes the version
		// name that the choosers show, which is why the label checks expect "NIV".
		new File(FileUtils.SAVE_PATH).mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileUtils.SAVE_PATH + "/" + name, null);
		// The columns are a book code, chapter, verse, text, a range value and a row id, so a row
		// reads ('GEN', 1, 2, text, 1, 2).
		db.execSQL("CREATE TABLE BIBLE (BibleList TEXT, Chapter INTEGER, Verse INTEGER, Content TEXT, bible_range INTEGER, _id INTEGER PRIMARY KEY)");
		db.execSQL("INSERT INTO BIBLE VALUES ('GEN', 1, 1, 'Second one.', 1, 1), ('GEN', 1, 2, 'Second two.', 1, 2)");
		db.close();
	}

	@Test
	public void twoVersionsAlternateVerseByVerseUntilNoSelect() {
		installShortVersion("NIV");
		MainActivity activity = launch().get();

		// Index 1 picks the added version. Index 2, used below, is the entry that turns comparison
		// off again.
		pick(activity, R.id.main_contra_version_btn, 1);
		assertEquals("NIV", text(activity, R.id.main_contra_version_btn));
		String page = page(activity);
		int kjv1 = page.indexOf("1. In the beginning"), niv1 = page.indexOf("1. Second one."),
				kjv2 = page.indexOf("2. And the earth"), niv2 = page.indexOf("2. Second two."), kjv3 = page.indexOf("3. And God said");
		// Each offset must be larger than the one before it. For example, kjv1 < niv1 shows that
		// the second version's verse 1 follows the base verse 1. From verse 3 on, only the base
		// version has text, yet the page still runs to verse 31.
		assertTrue(0 < kjv1 && kjv1 < niv1 && niv1 < kjv2 && kjv2 < niv2 && niv2 < kjv3);
		assertTrue(page.contains("<span style=\"color:blue\">2. Second two."));
		assertTrue(page.contains("31. And God saw every thing"));

		pick(activity, R.id.main_contra_version_btn, 2);
		assertEquals("대조", text(activity, R.id.main_contra_version_btn));
		assertFalse(page(activity).contains("Second one."));
		assertTrue(page(activity).contains("1. In the beginning"));
	}

	@Test
	public void theVersionListSwitchesTheText() {
		installShortVersion("NIV");
		MainActivity activity = launch().get();
		pick(activity, R.id.main_version_btn, 1);
		assertEquals("NIV", text(activity, R.id.main_version_btn));
		assertTrue(page(activity).contains("2. Second two."));
		assertFalse(page(activity).contains("In the beginning"));
	}
}
