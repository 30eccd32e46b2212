/*
 * Tests the 100-day plan screen: its rows, marking a day as read or meditated, and the reading it
 * sends back to the main screen. Each mark is checked by the background resource of its button,
 * either in the same screen or in a newly built one.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.telrotra.bibleread.activity.Check100ListActivity;
import com.telrotra.bibleread.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class Check100Test extends AppTestBase {

	private static View row(Activity activity, int day) {
		ListView list = (ListView) activity.findViewById(R.id.check_100_listview);
		// Rows start at 0, so day n is at position n - 1.
		return list.getAdapter().getView(day - 1, null, list);
	}

	private static int background(View row, int id) {
		// The drawable resource id the background was created from, which tells the on selector
		// from the off selector.
		return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void yesMarksTheDayReadAndShowsItsFirstChapter() {
		MainActivity main = launch().get();
		click(main, R.id.main_drawer_mu_100_plan_tv);
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		Check100ListActivity plan = Robolectric.buildActivity(Check100ListActivity.class, request.intent).setup().get();
		// The list has one row per day of the plan.
		assertEquals(100, ((ListView) plan.findViewById(R.id.check_100_listview)).getAdapter().getCount());
		assertEquals("2 일", text(row(plan, 2), R.id.check_100_day));
		assertEquals("창세기 13~ 24", text(row(plan, 2), R.id.check_100_contents));
		// Day 89 runs across two books, so the text names both the first book and the last.
		assertEquals("로마서 11~ 고린도전서 6", text(row(plan, 89), R.id.check_100_contents));

		row(plan, 2).findViewById(R.id.check_100_read).performClick();
		// Yes marks the day as read and closes the screen with the day's first chapter as the
		// result.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(plan.isFinishing());
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(plan).getResultIntent());
		idle();
		assertEquals("창세기", text(main, R.id.main_list_btn));
		assertEquals("13", text(main, R.id.main_chapter_btn));
		assertTrue(page(main).contains("1. And Abram went up out of Egypt"));

		// This screen is built without the request intent, so the marks it shows come from
		// storage.
		Check100ListActivity again = Robolectric.buildActivity(Check100ListActivity.class).setup().get();
		assertEquals(R.drawable.btn_check100_on_selector, background(row(again, 2), R.id.check_100_read));
		assertEquals(R.drawable.btn_check100_off_selector, background(row(again, 2), R.id.check_100_meditaion));
	}

	@Test
	public void meditationIsMarkedWithoutLeavingAndATapUnmarksIt() {
		launch();
		Check100ListActivity plan = Robolectric.buildActivity(Check100ListActivity.class).setup().get();
		row(plan, 1).findViewById(R.id.check_100_meditaion).performClick();
		// No still marks the meditation but keeps the screen open.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(plan.isFinishing());
		View first = row(plan, 1);
		assertEquals(R.drawable.btn_check100_on_selector, background(first, R.id.check_100_meditaion));
		assertEquals(R.drawable.btn_check100_off_selector, background(first, R.id.check_100_read));

		// A tap on a marked button clears it, with no dialog answered here.
		first.findViewById(R.id.check_100_meditaion).performClick();
		assertEquals(R.drawable.btn_check100_off_selector, background(row(plan, 1), R.id.check_100_meditaion));
	}
}
