/*
 * Checks moving through the text with the book and chapter pickers and the arrow buttons, within
 * the bounds of a book, and that the last position comes back on the next launch.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telrotra.bibleread.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class ReadMoveTest extends AppTestBase {

	@Test
	public void headerListsAndArrowsMoveAndThePositionComesBackOnTheNextStart() {
		ActivityController<MainActivity> controller = launch();
		MainActivity activity = controller.get();

		// Picker indexes start at zero. Book index 42 opens at chapter 1, chapter index 1 is
		// chapter 2, and one right arrow then gives chapter 3.
		pick(activity, R.id.main_list_btn, 42);
		assertEquals("요한복음", text(activity, R.id.main_list_btn));
		assertTrue(page(activity).contains("1. In the beginning was the Word"));
		pick(activity, R.id.main_chapter_btn, 1);
		click(activity, R.id.main_content_navi_right_white);
		assertEquals("3", text(activity, R.id.main_chapter_btn));
		assertTrue(page(activity).contains("16. For God so loved the world"));
		click(activity, R.id.main_content_navi_right_white);
		click(activity, R.id.main_content_navi_left_white);
		// Right then left ends on chapter 3, which is the position the relaunch must restore.
		assertEquals("3", text(activity, R.id.main_chapter_btn));
		controller.pause().stop().destroy();

		activity = launch().get();
		assertEquals("요한복음", text(activity, R.id.main_list_btn));
		assertEquals("3", text(activity, R.id.main_chapter_btn));
		assertTrue(page(activity).contains("16. For God so loved the world"));
	}

	@Test
	public void theArrowsStopAtTheFirstAndLastChapterOfABook() {
		MainActivity activity = launch().get();
		// Left on chapter 1 stays on chapter 1 rather than moving to another book.
		click(activity, R.id.main_content_navi_left_white);
		assertEquals("1", text(activity, R.id.main_chapter_btn));
		assertTrue(page(activity).contains("1. In the beginning God created"));

		// Index 49 is chapter 50, the last chapter of this book, so the right arrow keeps both the
		// book and the chapter.
		pick(activity, R.id.main_chapter_btn, 49);
		click(activity, R.id.main_content_navi_right_white);
		assertEquals("창세기", text(activity, R.id.main_list_btn));
		assertEquals("50", text(activity, R.id.main_chapter_btn));
		assertTrue(page(activity).contains("26. So Joseph died"));
	}

	@Test
	public void aNewBookStartsAtItsFirstChapter() {
		MainActivity activity = launch().get();
		pick(activity, R.id.main_chapter_btn, 9);
		// Chapter 10 was showing before the book changed. The new book still opens at chapter 1,
		// and its chapter list has 4 entries.
		pick(activity, R.id.main_list_btn, 7);
		assertEquals("룻기", text(activity, R.id.main_list_btn));
		assertEquals("1", text(activity, R.id.main_chapter_btn));
		assertTrue(page(activity).contains("1. Now it came to pass in the days when the judges ruled"));
		click(activity, R.id.main_chapter_btn);
		assertEquals(4, latestList().getAdapter().getCount());
	}
}
