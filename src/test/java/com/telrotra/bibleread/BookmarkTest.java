/*
 * Tests bookmarks through the app's screens: the main screen starts the bookmark screen for a
 * result, and that screen adds the chapter shown, lists saved bookmarks and returns the one
 * tapped. The test builds each screen itself, so results are handed back to the main activity by
 * hand.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telrotra.bibleread.activity.BookMarkActivity;
import com.telrotra.bibleread.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class BookmarkTest extends AppTestBase {

	private static View row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.BookClipListView);
		// Builds a fresh view for that row through the list's adapter.
		return list.getAdapter().getView(position, null, list);
	}

	private static BookMarkActivity open(Intent intent) {
		return Robolectric.buildActivity(BookMarkActivity.class, intent).setup().get();
	}

	@Test
	public void addTheChapterShownThenTapItToShowItAgainAndRemoveIt() {
		MainActivity main = launch().get();
		// Picks row 42 of the book list and row 2 of the chapter list, which the checks below
		// expect to be 요한복음 chapter 3.
		pick(main, R.id.main_list_btn, 42);
		pick(main, R.id.main_chapter_btn, 2);
		click(main, R.id.main_bottom_bookmark_btn);
		// The intent the main screen sent, reused for each time the bookmark screen is opened
		// below.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();

		BookMarkActivity bookmarks = open(request.intent);
		assertTrue(shown(bookmarks, R.id.bookmark_ll_empty));
		assertFalse(shown(bookmarks, R.id.BookClipListView));
		assertEquals("책갈피_01", text(bookmarks, R.id.bookclip_edit));
		click(bookmarks, R.id.bookclip_add_button);
		assertTrue(bookmarks.isFinishing());

		// Moving to another book lets the later checks show that tapping the bookmark brings its
		// chapter back.
		pick(main, R.id.main_list_btn, 0);
		bookmarks = open(request.intent);
		assertTrue(shown(bookmarks, R.id.BookClipListView));
		assertEquals("책갈피_01", text(row(bookmarks, 0), R.id.bookmark_title));
		assertEquals("요한복음  3", text(row(bookmarks, 0), R.id.bookmark_list_chapter));
		row(bookmarks, 0).findViewById(R.id.linearLayout_btn).performClick();
		assertTrue(bookmarks.isFinishing());
		// Delivers the result the bookmark screen set, as the system would on return.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(bookmarks).getResultIntent());
		idle();
		assertEquals("요한복음", text(main, R.id.main_list_btn));
		assertEquals("3", text(main, R.id.main_chapter_btn));
		assertTrue(page(main).contains("16. For God so loved the world"));

		bookmarks = open(request.intent);
		row(bookmarks, 0).findViewById(R.id.bookmark_remove_btn).performClick();
		assertEquals(0, ((ListView) bookmarks.findViewById(R.id.BookClipListView)).getAdapter().getCount());
	}

	@Test
	public void theSuggestedTitleIsTheFirstFreeNumber() {
		launch();
		Intent intent = new Intent().putExtra("bookmark_intent_list", "GEN").putExtra("bookmark_intent_chapter", 1);
		click(open(intent), R.id.bookclip_add_button);
		BookMarkActivity bookmarks = open(intent);
		// 01 is taken by the bookmark just added.
		assertEquals("책갈피_02", text(bookmarks, R.id.bookclip_edit));
		((EditText) bookmarks.findViewById(R.id.bookclip_edit)).setText("책갈피_03");
		click(bookmarks, R.id.bookclip_add_button);
		// With 01 and 03 taken, the first free number is still 02.
		assertEquals("책갈피_02", text(open(intent), R.id.bookclip_edit));
	}
}
