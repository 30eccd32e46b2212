/*
 * Shows that a chapter memo is kept per book and chapter and survives a relaunch. Text saved on
 * Genesis 1 is absent on Genesis 2, and it comes back after restarting and stepping back to
 * chapter 1.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.telrotra.bibleread.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class MemoTest extends AppTestBase {

	@Test
	public void theMemoIsKeptPerBookAndChapter() {
		ActivityController<MainActivity> controller = launch();
		MainActivity activity = controller.get();
		click(activity, R.id.main_bottom_list_chapter_memo_btn);
		assertTrue(shown(activity, R.id.bible_note));
		assertEquals("창세기 1 장", text(activity, R.id.memo_title_tv));
		((EditText) activity.findViewById(R.id.bible_note_edittext)).setText("light first");
		click(activity, R.id.bible_note_save);
		assertFalse(shown(activity, R.id.bible_note));

		click(activity, R.id.main_content_navi_right_white);
		click(activity, R.id.main_bottom_list_chapter_memo_btn);
		assertEquals("창세기 2 장", text(activity, R.id.memo_title_tv));
		// The empty field shows the new chapter does not carry over the previous chapter's text.
		assertEquals("", text(activity, R.id.bible_note_edittext));
		click(activity, R.id.main_bottom_list_chapter_memo_btn);
		controller.pause().stop().destroy();

		activity = launch().get();
		// The relaunch restores Genesis 2 as the last position, so one left arrow returns to
		// chapter 1.
		click(activity, R.id.main_content_navi_left_white);
		click(activity, R.id.main_bottom_list_chapter_memo_btn);
		assertEquals("창세기 1 장", text(activity, R.id.memo_title_tv));
		assertEquals("light first", text(activity, R.id.bible_note_edittext));
	}
}
