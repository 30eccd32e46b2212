/*
 * Exercises small helpers on their own: the popup that marks the button it drops from, the
 * ImmManager keyboard wrapper, MyDate's date-string arithmetic and formatting, and Utils' density
 * conversions and free-version check.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.bibleread.common.MyPopupWindow;
import com.telrotra.utils.ImmManager;
import com.telrotra.utils.MyDate;
import com.telrotra.utils.Utils;

import org.junit.Test;


public class HelpersTest extends AppTestBase {

	@Test
	public void thePopupMarksTheMoreButtonWhileItShows() {
		MainActivity activity = launch().get();
		ImageButton more = (ImageButton) activity.findViewById(R.id.main_more_btn);
		MyPopupWindow popup = new MyPopupWindow(new TextView(activity), 200, 200);
		popup.setMoreButoonListener(more);
		popup.showAsDropDown(more, 0, 0);
		// While the popup shows, the anchor's background is made from the pressed drawable.
		// Dismissing it sets the background to null, not back to an earlier drawable.
		assertEquals(R.drawable.bg_pressed, shadowOf(more.getBackground()).getCreatedFromResId());
		popup.dismiss();
		assertNull(more.getBackground());
	}

	@Test
	public void theKeyboardIsShownForTheFocusedFieldAndHidden() {
		MainActivity activity = launch().get();
		click(activity, R.id.main_bottom_search_btn);
		// Robolectric keeps the window's focus apart from the views': the host reports it.
		shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.find_edit));
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The forced show works on the view that has focus, which is why focus is set on the
		// search field first.
		new ImmManager(activity).showForcedIme();
		assertTrue(shadowOf(imm).isSoftInputVisible());
		new ImmManager(activity).hideForcedIme();
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void datesRollOverMonthsAndYearsAndPixelsRound() {
		// Dates are yyyyMMdd strings. One day after 20231231 crosses into the next year, and one
		// day before 20240301 lands on 29 February of the leap year.
		assertEquals("20240101", MyDate.getPlusMinData("20231231", 1));
		assertEquals("20240229", MyDate.getPlusMinData("20240301", -1));
		// Month and day are each padded to two digits, so 3 and 7 give "0307" and 12 and 11 give
		// "1211".
		assertEquals("0307", MyDate.getCombineMonthDayDate(3, 7));
		assertEquals("1211", MyDate.getCombineMonthDayDate(12, 11));
		assertEquals(3, MyDate.getIntMonthFromDateStr("20240315"));
		assertEquals(15, MyDate.getIntDayFromDateStr("20240315"));
		MainActivity activity = launch().get();
		float density = activity.getResources().getDisplayMetrics().density;
		// dipToPixel rounds to an int and dipToPx keeps the float. At a density of 1.5, for
		// example, 10 dp would give 15 in both.
		assertEquals(Math.round(10 * density), Utils.dipToPixel(activity, 10));
		assertEquals(10 * density, Utils.dipToPx(activity, 10), 0.001);
		// A fresh launch with no owned purchase counts as the free version.
		assertTrue(Utils.isFreeVersion((MyApplication) activity.getApplication()));
	}
}
