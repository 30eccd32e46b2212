/*
 * Drives the main screen's search mode through its views with the inherited launch, click, shown,
 * page and idle helpers. Each test opens find mode with the bottom search button, types a keyword,
 * presses search and checks the HTML that the content view shows. The range spinner and the white
 * arrow buttons page through the hits, and the back button or a back press returns to the chapter
 * view.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.telrotra.bibleread.activity.MainActivity;

import org.junit.Test;

public class SearchTest extends AppTestBase {

	/**
	 * The text is set before the click, so the search that the click starts uses this keyword.
	 */
	private static void search(MainActivity activity, String keyword) {
		((EditText) activity.findViewById(R.id.find_edit)).setText(keyword);
		click(activity, R.id.search_btn);
	}

	@Test
	public void aKeywordListsTwentyHitsAPageMarkedAndTheArrowsPage() {
		MainActivity activity = launch().get();
		click(activity, R.id.main_bottom_search_btn);
		assertTrue(shown(activity, R.id.main_header_find_container));
		assertFalse(shown(activity, R.id.main_header_normal_container));

		search(activity, "beginning");
		String page = page(activity);
		assertTrue(page.contains("1.   창세기 1:1<br>In the <span style=\"color:#9A2EFE\">beginning</span> God created"));
		// Item 20 is present and item 21 is not, so the first page holds exactly twenty numbered
		// hits.
		assertTrue(page.contains("20.   "));
		assertFalse(page.contains("21.   "));

		click(activity, R.id.main_content_navi_right_white);
		assertTrue(page(activity).contains("21.   "));
		// The right arrow replaces the page, so item 21 leads it and none of the first page is
		// left.
		assertFalse(page(activity).contains("20.   "));
		click(activity, R.id.main_content_navi_left_white);
		assertTrue(page(activity).contains("1.   창세기 1:1"));

		click(activity, R.id.search_back);
		assertTrue(shown(activity, R.id.main_header_normal_container));
		assertTrue(page(activity).contains("1. In the beginning God created"));
	}

	@Test
	public void theRangeLimitsTheHitsAndPagingStopsAtTheLastPage() {
		MainActivity activity = launch().get();
		click(activity, R.id.main_bottom_search_btn);
		((Spinner) activity.findViewById(R.id.search_range)).setSelection(2);
		// Idles so that the spinner selection is delivered before the search reads it.
		idle();
		search(activity, "beginning");
		assertTrue(page(activity).contains("1.   마태복음 14:30"));

		click(activity, R.id.main_content_navi_right_white);
		click(activity, R.id.main_content_navi_right_white);
		String last = page(activity);
		// Two right clicks reach the third page, where numbering carries on past 40 to item 51. A
		// further click leaves the HTML exactly as it was.
		assertTrue(last.contains("51.   "));
		click(activity, R.id.main_content_navi_right_white);
		assertEquals(last, page(activity));

		((Spinner) activity.findViewById(R.id.search_range)).setSelection(1);
		idle();
		search(activity, "beginning");
		// A range of 1 gives no hit whose book name holds 복음.
		assertFalse(page(activity).contains("복음"));
	}

	@Test
	public void aBlankQueryDoesNothingAndBackEndsFindMode() {
		MainActivity activity = launch().get();
		click(activity, R.id.main_bottom_search_btn);
		String empty = page(activity);
		// Whitespace alone is a blank query, so the page is left unchanged.
		search(activity, "   ");
		assertEquals(empty, page(activity));

		// A back press ends find mode just as the search back button does.
		activity.onBackPressed();
		idle();
		assertTrue(shown(activity, R.id.main_header_normal_container));
		assertFalse(shown(activity, R.id.main_header_find_container));
		assertTrue(page(activity).contains("1. In the beginning God created"));
	}
}
