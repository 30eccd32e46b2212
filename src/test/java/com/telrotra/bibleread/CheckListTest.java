/*
 * Tests the mcheyne reading check list: marking a day's reading, the question about reading it
 * now, unmarking, resetting, the screen without its database, and the month arrows. stored reads
 * the checklist database file directly, so the tests check what was saved and not only the screen.
 * The reading expected on the main screen is worked out with the plan's own lookup for the same
 * date and column.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.telrotra.bibleread.activity.CheckListActivity;
import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.bibleread.common.BibleNameConverter;
import com.telrotra.utils.FileUtils;
import com.telrotra.utils.MyDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class CheckListTest extends AppTestBase {

	/** The mark button of a reading in the row of that day of the month shown. */
	private static View markButton(CheckListActivity activity, int day, int reading) {
		ListView list = (ListView) activity.findViewById(R.id.check_listview);
		// There is one row per day of the month shown, so day n is at position n - 1, and each row
		// has four reading buttons.
		View row = list.getAdapter().getView(day - 1, null, list);
		int[] ids = { R.id.check_text_body1, R.id.check_text_body2, R.id.check_text_body3, R.id.check_text_body4 };
		return row.findViewById(ids[reading - 1]);
	}

	private static int stored(int month, int day, int reading) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(FileUtils.FILE_PATH + "checklist", null, SQLiteDatabase.OPEN_READONLY);
		// Columns textbody1 to textbody4 hold readings 1 to 4, and the row is chosen by month and
		// by _id as the day.
		Cursor c = db.rawQuery("SELECT textbody" + reading + " FROM checklist WHERE month=? AND _id=?",
				new String[] { String.valueOf(month), String.valueOf(day) });
		// The day must have a row here, or getInt has no row to read.
		c.moveToFirst();
		int value = c.getInt(0);
		c.close();
		db.close();
		return value;
	}

	@Test
	public void markingAsksToReadNowAndYesShowsTheReadingOnTheMainScreen() {
		MainActivity main = launch().get();
		click(main, R.id.main_drawer_mu_mcheyn_plan_tv);
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		CheckListActivity checkList = Robolectric.buildActivity(CheckListActivity.class, request.intent).setup().get();
		int month = MyDate.getTodayMonth();
		assertEquals(month + "  월", text(checkList, R.id.textview_month));

		click(checkList, R.id.prev_month);
		// Going back and then forward again must land on the current month, which the mark below
		// relies on.
		click(checkList, R.id.next_month);
		markButton(checkList, 3, 2).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(checkList.isFinishing());
		// A marked reading is stored as 1 and an unmarked one as 0.
		assertEquals(1, stored(month, 3, 2));

		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(checkList).getResultIntent());
		idle();
		McheyneDate plan = new McheyneDate(main);
		plan.openMacDB();
		// The expected book and chapters for day 3, reading 2 come from the plan's own data, and
		// the chapter button shows the first of its comma-separated chapters, for example 1 from
		// "1,2".
		String[] reading = plan.getReadOneBibleInfo(MyDate.getCombineMonthDayDate(month, 3), "textbody2", "CHAPTER2");
		assertEquals(BibleNameConverter.convertShourtName2OfficailName(main, reading[0]), text(main, R.id.main_list_btn));
		assertEquals(reading[1].split(",")[0], text(main, R.id.main_chapter_btn));
	}

	@Test
	public void noButCheckedOnlyMarksATapUnmarksAndResetClearsAll() {
		launch();
		CheckListActivity checkList = Robolectric.buildActivity(CheckListActivity.class).setup().get();
		int month = MyDate.getTodayMonth();
		markButton(checkList, 1, 4).performClick();
		// No keeps the screen open but still saves the mark.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(checkList.isFinishing());
		assertEquals(1, stored(month, 1, 4));
		// A second tap on a marked reading clears it, with no dialog answered.
		markButton(checkList, 1, 4).performClick();
		assertEquals(0, stored(month, 1, 4));

		markButton(checkList, 2, 1).performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
		// The reset button sits in a panel that this toggle opens.
		click(checkList, R.id.togle_draw);
		assertTrue(shown(checkList, R.id.reset_view));
		click(checkList, R.id.reset_data_button);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, stored(month, 2, 1));
	}

	@Test
	public void withoutItsDatabaseTheScreenSaysSoAndOkClosesIt() {
		// No launch here, so after the cleanup the checklist database is absent.
		ActivityController<CheckListActivity> checkList = Robolectric.buildActivity(CheckListActivity.class).setup();
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		assertEquals("데이터 없음", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(checkList.get().isFinishing());
		checkList.pause().stop().destroy();
	}

	@Test
	public void theMonthArrowsStopAtJanuaryAndDecember() {
		launch();
		CheckListActivity checkList = Robolectric.buildActivity(CheckListActivity.class).setup().get();
		// Twelve steps back from any month reach January, and the arrow stops there rather than
		// wrapping around; from May, for example, four steps reach January and the other eight
		// leave it there.
		for (int i = 0; i < 12; i++)
			click(checkList, R.id.prev_month);
		assertEquals("1  월", text(checkList, R.id.textview_month));
		// January has 31 days, with one row for each.
		assertEquals(31, ((ListView) checkList.findViewById(R.id.check_listview)).getAdapter().getCount());
		for (int i = 0; i < 12; i++)
			click(checkList, R.id.next_month);
		assertEquals("12  월", text(checkList, R.id.textview_month));
		click(checkList, R.id.prev_month);
		click(checkList, R.id.prev_month);
		// Two steps back from December give October, another month of 31 days.
		assertEquals("10  월", text(checkList, R.id.textview_month));
		assertEquals(31, ((ListView) checkList.findViewById(R.id.check_listview)).getAdapter().getCount());
	}
}
