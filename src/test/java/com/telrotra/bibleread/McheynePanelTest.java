/*
 * Tests the daily reading-plan panel and its McheyneDate data source. The panel is stepped with
 * its next arrow to a fixed date, so the expected readings hold whatever day the test runs.
 * Tapping a reading loads all its chapters into the page and turns that entry's mark from the
 * disabled icon to the normal one. A plan path that cannot be opened as a database must bring up a
 * dialog whose button ends the app.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.utils.FileUtils;
import com.telrotra.utils.MyDate;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public class McheynePanelTest extends AppTestBase {

	private static int mark(MainActivity activity, int id) {
		// Returns the resource id the ImageView's drawable was made from, which tells a read mark
		// from an unread one.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Steps the panel from today to the next 9 June: 신명기 13,14 / 시편 99,100,101 / 이사야 41 / 요한계시록 11. */
	private static void showJuneNinth(MainActivity activity) {
		LocalDate today = LocalDate.now();
		LocalDate target = LocalDate.of(today.getYear(), 6, 9);
		// If 9 June has already passed this year, next year's date is used, so the loop count is
		// never negative. On 9 June itself the count is zero.
		if (target.isBefore(today))
			target = target.plusYears(1);
		for (long i = ChronoUnit.DAYS.between(today, target); i > 0; i--)
			click(activity, R.id.bottom_mcheynelist_title_next);
	}

	@Test
	public void theDaysReadingsShowTheirChaptersAndAreMarkedRead() {
		MainActivity activity = launch().get();
		String today = MyDate.getTodayDate();
		assertEquals(MyDate.getMonthDailyDate(today, activity) + " " + MyDate.getDayOfWeek(today, activity),
				text(activity, R.id.bottom_mcheynelist_title));

		click(activity, R.id.main_bottom_mcheyne_btn);
		showJuneNinth(activity);
		// The title puts the zero-padded month before the day.
		assertTrue(text(activity, R.id.bottom_mcheynelist_title).startsWith("06 월09 일"));
		assertEquals("신명기 13,14장", text(activity, R.id.bottom_mcheynelist_read_1));
		assertEquals("시편 99,100,101장", text(activity, R.id.bottom_mcheynelist_read_2));
		assertEquals(R.drawable.title_ico_ok_disabled, mark(activity, R.id.bottom_mcheynelist_read_img_2));

		// Tapping a reading closes the panel and loads every chapter of that reading, so verses
		// from 99, 100 and 101 all appear on one page.
		click(activity, R.id.bottom_mcheynelist_read_2);
		assertFalse(shown(activity, R.id.main_bottom_mcheynelist_view));
		assertEquals("시편", text(activity, R.id.main_list_btn));
		assertEquals("99", text(activity, R.id.main_chapter_btn));
		String page = page(activity);
		assertTrue(page.contains("The LORD reigneth; let the people tremble"));
		assertTrue(page.contains("Make a joyful noise unto the LORD, all ye lands"));
		assertTrue(page.contains("I will sing of mercy and judgment"));

		click(activity, R.id.main_bottom_mcheyne_btn);
		// Only the reading that was opened is marked. read_1 stays disabled until it is opened
		// too.
		assertEquals(R.drawable.title_ico_ok_normal, mark(activity, R.id.bottom_mcheynelist_read_img_2));
		assertEquals(R.drawable.title_ico_ok_disabled, mark(activity, R.id.bottom_mcheynelist_read_img_1));

		click(activity, R.id.bottom_mcheynelist_read_1);
		assertTrue(page(activity).contains("If there arise among you a prophet"));
		assertTrue(page(activity).contains("Ye are the children of the LORD your God"));
		click(activity, R.id.main_bottom_mcheyne_btn);
		click(activity, R.id.bottom_mcheynelist_read_3);
		assertEquals("이사야", text(activity, R.id.main_list_btn));
		assertEquals("41", text(activity, R.id.main_chapter_btn));
	}

	@Test
	public void theDateKeyDropsTheLeadingZeroAndADayWithoutARowHasNoReadings() {
		MainActivity activity = launch().get();
		McheyneDate plan = new McheyneDate(activity);
		plan.openMacDB();
		// The key is the month and day as an int, so the leading zero is lost: 20270105 gives
		// "0105", which gives 105.
		assertEquals(105, plan.getDayStringtoInt("20270105"));
		assertEquals("GEN", plan.getReadSetBibleInfo(105)[0]);
		assertEquals("5", plan.getReadSetBibleInfo(105)[1]);
		// The column names choose which of the day's readings to fetch. The fourth reading for 5
		// January is ACT chapter 5.
		String[] one = plan.getReadOneBibleInfo(MyDate.getCombineMonthDayDate(1, 5), "textbody4", "CHAPTER4");
		assertEquals("ACT", one[0]);
		assertEquals("5", one[1]);
		// 29 February has no row, so both lookups return null.
		assertNull(plan.getReadSetBibleInfo(plan.getDayStringtoInt("20280229")));
		assertNull(plan.getReadOneBibleInfo("0229", "textbody1", "CHAPTER1"));
		plan.close();
	}

	@Test
	public void anUnopenablePlanDatabaseIsToldAndOkClosesTheApp() {
		// A directory where the plan database should be cannot be opened, which brings up the
		// no-data dialog at launch.
		new File(FileUtils.FILE_PATH, "mcheyne").mkdirs();
		ActivityController<MainActivity> main = launch();
		assertEquals("데이터 없음", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The neutral answer finishes the activity, and the controller is then run through its
		// remaining lifecycle.
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(main.get().isFinishing());
		main.pause().stop().destroy();
	}
}
