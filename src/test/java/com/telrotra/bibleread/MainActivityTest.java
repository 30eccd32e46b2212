/*
 * Checks a first launch: the plan and checklist data and the KJV database are placed at their
 * paths, and the header and page open on KJV Genesis 1, from verse 1 through verse 31.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.utils.FileUtils;

import org.junit.Test;

import java.io.File;

public class MainActivityTest extends AppTestBase {

	@Test
	public void firstStartCopiesTheDataAndShowsKjvGenesisOne() {
		MainActivity activity = launch().get();

		assertTrue(new File(FileUtils.FILE_PATH + "mcheyne").exists());
		assertTrue(new File(FileUtils.FILE_PATH + "checklist").exists());
		assertTrue(new File(FileUtils.SAVE_PATH + "/KJV").exists());
		assertEquals("KJV", text(activity, R.id.main_version_btn));
		assertEquals("창세기", text(activity, R.id.main_list_btn));
		assertEquals("1", text(activity, R.id.main_chapter_btn));
		String page = page(activity);
		assertTrue(page.contains("1. In the beginning God created the heaven and the earth."));
		assertTrue(page.contains("31. And God saw every thing that he had made"));
		// The plan panel's first reading entry is filled in at launch, and its text ends with the
		// chapter suffix.
		assertTrue(text(activity, R.id.bottom_mcheynelist_read_1).endsWith("장"));
	}
}
