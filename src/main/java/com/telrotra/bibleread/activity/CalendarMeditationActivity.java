/*
 * Shows a month calendar grid above a per-day note editor backed by BibleNoteDb. initControl opens
 * the database, sets the current year and month and loads today's note. setCalendarDate then
 * builds the grid model: leading blank cells followed by one CalData per day. Tapping a day loads
 * that day's note into the editor, creating an empty row when none exists, and the save button
 * writes the editor text back under mDateStr. mDateStr, mThisYear and mThisMonth are the shared
 * state that ties the grid, the note title and the save action together.
 */
package com.telrotra.bibleread.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.telrotra.biblenote.db.BibleNoteDb;
import com.telrotra.bibleread.CalData;
import com.telrotra.bibleread.R;
import com.telrotra.utils.MyDate;
import com.telrotra.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarMeditationActivity extends Activity {

	private TextView mTitleTextView;
	private GridView mGridView;
	private Calendar mCal;
	private Calendar mCalToday;
	private DateAdapter adapter;
	private ArrayList<CalData> arrData;
	private BibleNoteDb mBibleNoteDb;
	private EditText mEditText;
	private TextView mNoteSaveTitleTextView;
	/**
	 * Key of the note being edited: the year followed by a two-digit month and a two-digit day. It
	 * is set in initControl and on each day tap, and used by save.
	 */
	private String mDateStr;
	private int mThisYear;
	private int mThisMonth;
	private int mThisDay;
	/**
	 * Today's day-of-month number, used to highlight one cell on the first render.
	 */
	private int mToday;

	/**
	 * Cell highlighted by the last tap; its background is cleared when another cell is tapped.
	 */
	private View mPreveTextView = null;

	/**
	 * True until one cell has been highlighted as today, so later renders and other months do not
	 * repeat it.
	 */
	private boolean mFistStart = true;

	private String yearstr = null;

	private String monthstr = null;

	private String dayStr = null;

	/**
	 * Set by the first back press and cleared 2000 ms later by mFinishHandler.
	 */
	private Boolean mIsFinish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendarmeditaion_activity);

		initControl();
		// Must follow initControl, which sets mThisYear, mThisMonth and the view fields this uses.
		setCalendarDate(mThisYear, mThisMonth);
	}

	@Override
	protected void onDestroy() {

		if (mBibleNoteDb != null) {
			mBibleNoteDb.close();
		}

		super.onDestroy();
	}

	private void initControl() {
		yearstr = getResources().getString(R.string.year);
		monthstr = getResources().getString(R.string.month);
		dayStr = getResources().getString(R.string.day);

		mTitleTextView = (TextView) findViewById(R.id.calendar_title);

		mNoteSaveTitleTextView = (TextView) findViewById(R.id.calenda_note_title);
		// Both start at the current time, but setCalendarDate later reuses them as scratch
		// calendars.
		mCalToday = Calendar.getInstance();
		mCal = Calendar.getInstance();
		mThisMonth = mCal.get(Calendar.MONTH) + 1;
		mThisYear = mCal.get(Calendar.YEAR);

		mEditText = (EditText) findViewById(R.id.calenda_note_edittext);

		mBibleNoteDb = new BibleNoteDb(this);
		mBibleNoteDb.open();

		mDateStr = MyDate.getTodayDate();

		mToday = MyDate.getIntDayFromDateStr(mDateStr);

		String _str = mBibleNoteDb.getBibleNote(mDateStr);

		mNoteSaveTitleTextView.setText(mThisYear + " " + yearstr + " "
				+ mThisMonth + " " + monthstr + " " + mToday + " " + dayStr);
		// A missing note gets an empty row so that a later updateNote on save has a row to write.
		if (_str == null) {
			mBibleNoteDb.createNote(mDateStr, "");
			mEditText.setText("");
		} else
			mEditText.setText(_str);
	}

	private void setCalendarDate(int aThisYear, int aThisMonth) {
		arrData = new ArrayList<CalData>();

		// DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so a month starting on a Wednesday (4)
		// gets 3 null cells and day 1 lands under its weekday column.
		mCalToday.set(aThisYear, aThisMonth - 1, 1);
		int firstDayOfWeek = mCalToday.get(Calendar.DAY_OF_WEEK);
		if (firstDayOfWeek != Calendar.SUNDAY) {
			for (int i = 0; i < firstDayOfWeek - 1; i++) {
				arrData.add(null);
			}
		}

		mCal.set(aThisYear, aThisMonth - 1, 1);

		// 1월 = 0
		for (int i = 0, max = mCal.getActualMaximum(Calendar.DAY_OF_MONTH); i < max; i++) {
			mCalToday.set(mThisYear, aThisMonth - 1, i + 1);
			// Each entry keeps the day number and its weekday so the adapter can colour weekends.
			arrData.add(new CalData(i + 1, mCalToday.get(Calendar.DAY_OF_WEEK)));
		}

		adapter = new DateAdapter(this, arrData);
		mGridView = (GridView) findViewById(R.id.calGrid);
		mGridView.setAdapter(adapter);

		mTitleTextView.setText(mThisYear + " " + yearstr + " " + mThisMonth
				+ " " + monthstr);
	}

	private View.OnClickListener mDayClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int _id = v.getId();
			// Only the day TextView carries this listener; the id check ignores any other view.
			if (_id == R.id.ViewText) {
				if (mPreveTextView != null) {
					mPreveTextView.setBackgroundResource(0);
				}
				v.setBackgroundResource(R.drawable.bg_pressed);

				TextView _text = (TextView) v.findViewById(R.id.ViewText);
				// The day number is read back from the cell's text.
				mThisDay = Integer.valueOf(_text.getText().toString());

				// Zero-pads month and day, so month 3 and day 7 give the year followed by "0307".
				String _dateStr = String.valueOf(mThisYear)
						+ (mThisMonth < 10 ? "0" + mThisMonth : String
								.valueOf(mThisMonth))
						+ (mThisDay < 10 ? "0" + mThisDay : String
								.valueOf(mThisDay));

				mDateStr = _dateStr;
				// DB에서 메모한것을 가져오기
				String _noteStr = mBibleNoteDb.getBibleNote(_dateStr);

				mNoteSaveTitleTextView.setText(mThisYear + " " + yearstr + " "
						+ mThisMonth + " " + monthstr + " " + mThisDay + " "
						+ dayStr);
				if (_noteStr == null) {
					mBibleNoteDb.createNote(_dateStr, "");
					mEditText.setText("");
				} else
					mEditText.setText(_noteStr);
				mPreveTextView = v;
			}
		}
	};

	class DateAdapter extends BaseAdapter {
		private ArrayList<CalData> arrData;
		private LayoutInflater inflater;
		private Context context;

		public DateAdapter(Context context, ArrayList<CalData> arrItem) {
			super();
			this.context = context;
			this.arrData = arrItem;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return arrData.size();
		}

		@Override
		public Object getItem(int position) {
			return arrData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = inflater.inflate(R.layout.viewitem, parent, false);
			}

			TextView _textview = (TextView) v.findViewById(R.id.ViewText);
			// Null entries are the leading blank cells and get no click listener.
			if (arrData.get(position) == null)
				_textview.setText("");
			else {
				_textview.setText("" + arrData.get(position).getDay());
				// Sundays are drawn red, Saturdays blue and other days black.
				if (arrData.get(position).getDayofweek() == Calendar.SUNDAY)
					_textview.setTextColor(Color.RED);
				else if (arrData.get(position).getDayofweek() == Calendar.SATURDAY)
					_textview.setTextColor(Color.BLUE);
				else
					_textview.setTextColor(Color.BLACK);

				// Highlights the first cell whose day number equals today's, then turns the flag
				// off.
				if (mFistStart && arrData.get(position).getDay() == mToday) {
					v.setBackgroundResource(R.color.material_dark_blue);
					mFistStart = false;
				}
				_textview.setOnClickListener(mDayClickListener);
			}
			return v;
		}
	}

	/**
	 * Handles the header and save buttons by view id. Month changes wrap the year, so going back
	 * from January shows December of the year before.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.calendar_pre:
			if (mThisMonth > 1) {
				mThisMonth--;
				setCalendarDate(mThisYear, mThisMonth);
			} else {
				mThisYear--;
				mThisMonth = 12;
				setCalendarDate(mThisYear, mThisMonth);
			}
			break;

		case R.id.calendar_next:
			if (mThisMonth < 12) {
				mThisMonth++;
				setCalendarDate(mThisYear, mThisMonth);
			} else {
				mThisYear++;
				mThisMonth = 1;
				setCalendarDate(mThisYear, mThisMonth);
			}
			break;
		case R.id.calendar_back:
			finish();
			break;
		case R.id.calenda_note_save: {
			String _str = mEditText.getText().toString();
			// Writes the editor text under the last loaded date, whose row was created when that
			// date was loaded if it was missing.
			mBibleNoteDb.updateNote(mDateStr, _str);
			Utils.showToastMessageLengthShort(this,
					getResources().getString(R.string.dm_save_message));
		}
			break;
		}
	}

	@Override
	public void onBackPressed() {

		// The first press only warns and arms the flag; a second press within 2000 ms finishes the
		// activity.
		if (!mIsFinish) {
			mIsFinish = true;
			Utils.showToastMessageLengthShort(this, getResources()
					.getString(R.string.finish_calendar_message));
			mFinishHandler.sendEmptyMessageDelayed(0, 2000);
		} else
			super.onBackPressed();
	}

	/**
	 * Clears the flag when the delayed message arrives, so a later back press warns again.
	 */
	Handler mFinishHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			mIsFinish = false;
		}

	};
}
