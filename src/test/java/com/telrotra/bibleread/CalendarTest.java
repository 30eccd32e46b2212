/*
 * Tests the meditation diary screen: its month title, the day grid's layout as the month changes,
 * and that a saved note comes back for its day, also in a newly built screen.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.GridView;

import com.telrotra.bibleread.activity.CalendarMeditationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

public class CalendarTest extends AppTestBase {

	/** Taps the cell of that day of the month shown, which starts on the given date's weekday. */
	private static void tapDay(CalendarMeditationActivity activity, LocalDate first, int day) {
		GridView grid = (GridView) activity.findViewById(R.id.calGrid);
		// DayOfWeek runs from 1 for Monday to 7 for Sunday, so the modulo makes Sunday 0 and gives
		// the number of empty cells before day 1. Example: a month that starts on Wednesday has 3
		// blanks, so day 5 is cell 3 + 5 - 1 = 7.
		int blanks = first.getDayOfWeek().getValue() % 7;
		grid.getAdapter().getView(blanks + day - 1, null, grid).performClick();
		idle();
	}

	@Test
	public void aTappedDayLoadsItsNoteAndSaveKeepsIt() {
		launch();
		CalendarMeditationActivity diary = Robolectric.buildActivity(CalendarMeditationActivity.class).setup().get();
		LocalDate first = LocalDate.now().withDayOfMonth(1);
		assertEquals(first.getYear() + " 년 " + first.getMonthValue() + " 월", text(diary, R.id.calendar_title));

		tapDay(diary, first, 5);
		assertEquals(first.getYear() + " 년 " + first.getMonthValue() + " 월 5 일", text(diary, R.id.calenda_note_title));
		((EditText) diary.findViewById(R.id.calenda_note_edittext)).setText("grace");
		click(diary, R.id.calenda_note_save);
		// Another day shows an empty editor, which shows the text is not just left over from day
		// 5.
		tapDay(diary, first, 6);
		assertEquals("", text(diary, R.id.calenda_note_edittext));
		tapDay(diary, first, 5);
		assertEquals("grace", text(diary, R.id.calenda_note_edittext));

		diary.finish();
		// A new screen reads the note back, which shows it was stored and not only kept in memory.
		diary = Robolectric.buildActivity(CalendarMeditationActivity.class).setup().get();
		tapDay(diary, first, 5);
		assertEquals("grace", text(diary, R.id.calenda_note_edittext));
	}

	@Test
	public void theMonthArrowsCrossTheYear() {
		launch();
		CalendarMeditationActivity diary = Robolectric.buildActivity(CalendarMeditationActivity.class).setup().get();
		LocalDate month = LocalDate.now().withDayOfMonth(1);
		// Twelve steps forward from any month pass a December, so the title has to move into the
		// next year.
		for (int i = 0; i < 12; i++) {
			click(diary, R.id.calendar_next);
			month = month.plusMonths(1);
			assertEquals(month.getYear() + " 년 " + month.getMonthValue() + " 월", text(diary, R.id.calendar_title));
		}
		click(diary, R.id.calendar_pre);
		month = month.minusMonths(1);
		assertEquals(month.getYear() + " 년 " + month.getMonthValue() + " 월", text(diary, R.id.calendar_title));
		// The cell count is the leading blanks plus the days, so a 30-day month starting on Sunday
		// has 0 + 30 = 30 cells.
		assertEquals(month.getDayOfWeek().getValue() % 7 + month.lengthOfMonth(),
				((GridView) diary.findViewById(R.id.calGrid)).getAdapter().getCount());
	}
}
