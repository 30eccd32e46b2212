/*
 * Shows a list of daily readings from Check100DB, each row with its day number, a passage range
 * and two check buttons, one for reading and one for meditation. init opens the database and hands
 * the cursor to Check100CursorAdapter, which fills each row and tags each button with a
 * CheckInfoClickState. onClick sends button clicks to setValueReadMediStateButton. That method
 * writes the new state back to the database and then either re-queries the list or finishes with
 * the day's starting book and chapter as the result. The database and cursor opened in init are
 * both closed in onDestroy.
 */
package com.telrotra.bibleread.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrotra.biblenote.db.Check100DB;
import com.telrotra.bibleread.MacDataDefine;
import com.telrotra.bibleread.MyApplication;
import com.telrotra.bibleread.R;
import com.telrotra.bibleread.common.BibleNameConverter;
import com.telrotra.utils.Utils;

import java.io.IOException;

/**
 * @class 	Check100ListActivity
 * @brief	100day list
 *
 */
public class Check100ListActivity  extends Activity implements MacDataDefine.Check100StrIntent {

	// Cursor column indexes
	private static final int CURSOR_CHECK_DAY = 0;
	/**
	 * These indexes follow the column order of the cursor from fetchAllNotes; if that query's
	 * columns are reordered, bindView reads the wrong fields.
	 */
	private static final int CURSOR_CHECK_START_LIST = 1;
	private static final int CURSOR_CHECK_START_CHAPTER = 2;
	private static final int CURSOR_CHECK_END_LIST = 3;
	private static final int CURSOR_CHECK_END_CHAPTER = 4;
	private static final int CURSOR_CHECK_IS_READ = 5;
	private static final int CURSOR_CHECK_IS_MEDI = 6;

	/**
	 * bindView tests READ (3) as checked and NOTREAD (2) as unchecked, and
	 * setValueReadMediStateButton writes only these two values.
	 */
	private static final int NOT_READ = 0;
	private static final int HASREAD = 1;
	private static final int NOTREAD = 2;
	private static final int READ = 3;
	/**
	 * Holds the state last written to the database by a button click.
	 */
	Integer read = NOTREAD;

	private Check100DB mCheckDB;
	private Check100CursorAdapter mCheckAdapter;
	private Cursor mCheckCursor;
	private ListView mListView;
	private Activity mActivity;
	/**
	 * These are shared scratch values that bindView rewrites for each row. A stored state other
	 * than READ or NOTREAD keeps whatever value the previously bound row left here.
	 */
	private Boolean mIsRead;
	private Boolean mIsMedi;

	class Check100CursorAdapter extends CursorAdapter {

		public Check100CursorAdapter(Context context, Cursor c) {
			super(context, c);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {

			// The row's fields are read by the column constants above, so they depend on the
			// cursor's column order rather than on column names.
			int day = cursor.getInt(CURSOR_CHECK_DAY);
			String ListStr = cursor.getString(CURSOR_CHECK_START_LIST);
			int chapter = cursor.getInt(CURSOR_CHECK_START_CHAPTER);
			String endListStr = cursor.getString(CURSOR_CHECK_END_LIST);
			int endChapter =  cursor.getInt(CURSOR_CHECK_END_CHAPTER);
			int readstate = cursor.getInt(CURSOR_CHECK_IS_READ);

			if (readstate == READ){				
				mIsRead = true;
			} else if (readstate == NOTREAD){
				mIsRead = false;
			}

			int mediState = cursor.getInt(CURSOR_CHECK_IS_MEDI);

			if (mediState == READ){				
				mIsMedi = true;
			} else if (mediState == NOTREAD){
				mIsMedi = false;
			}

			CheckInfoContainer container = (CheckInfoContainer)view.getTag(); 

			// For example, day 7 is shown as "7" followed by a space and the day string resource.
			container.mCheck100DayTv.setText(Integer.toString(day) + " " + getString(R.string.day));

			StringBuilder sb = new StringBuilder();
			sb.append(BibleNameConverter.convertShourtName2OfficailName(mActivity,ListStr))
			.append(" "+chapter);
			// If the range starts and ends in the same book, the end book name is left out. A
			// range within one book renders as "<book> 1~ 3", while a range across books renders
			// as "<book> 30~ <book2> 2".
			if (ListStr.equals(endListStr)) {
				sb.append("~ "+ endChapter);				
			} else {
				sb.append("~ "+ BibleNameConverter.convertShourtName2OfficailName(mActivity,endListStr))
				.append(" "+endChapter);
			}


			container.mCheck100ContentsTv.setText(sb);
			// Each button gets its own new state object, so the read and meditation buttons toggle
			// independently. The tag is what setValueReadMediStateButton later reads back from the
			// clicked view.
			CheckInfoClickState clickState = new CheckInfoClickState();

			clickState.dayStr = Integer.toString(day);
			clickState.ListStr = ListStr;
			clickState.nChapter = chapter;
			if (mIsRead) {
				container.mCheck100ReadImageBtn.setBackgroundResource(R.drawable.btn_check100_on_selector);
				clickState.isCheckd = true;
				container.mCheck100ReadImageBtn.setTag(clickState);
			} else {
				container.mCheck100ReadImageBtn.setBackgroundResource(R.drawable.btn_check100_off_selector);
				clickState.isCheckd = false;
				container.mCheck100ReadImageBtn.setTag(clickState);								
			}

			CheckInfoClickState clickMediState = new CheckInfoClickState();
			clickMediState.dayStr = Integer.toString(day);
			clickMediState.ListStr = ListStr;
			clickMediState.nChapter = chapter;
			if (mIsMedi) {
				container.mCheck100MediImageBtn.setBackgroundResource(R.drawable.btn_check100_on_selector);
				clickMediState.isCheckd = true;
				container.mCheck100MediImageBtn.setTag(clickMediState);
			} else {
				container.mCheck100MediImageBtn.setBackgroundResource(R.drawable.btn_check100_off_selector);
				clickMediState.isCheckd = false;
				container.mCheck100MediImageBtn.setTag(clickMediState);								
			}				
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// attachToRoot is false because the ListView adds the row to itself.
			View view = inflater.inflate(R.layout.check_100_row, parent, false);
			CheckInfoContainer container = new CheckInfoContainer();
			container.mCheck100DayTv  = (TextView) view.findViewById(R.id.check_100_day);
			container.mCheck100ContentsTv = (TextView) view.findViewById(R.id.check_100_contents);
			container.mCheck100ReadImageBtn = (ImageButton) view.findViewById(R.id.check_100_read);
			container.mCheck100MediImageBtn = (ImageButton) view.findViewById(R.id.check_100_meditaion);
			// The container stored as the tag lets bindView reuse a recycled row without looking
			// up its child views again.
			view.setTag(container); 

			return view;
		}		
	}

	class CheckInfoContainer  {

		public TextView mCheck100DayTv;
		public TextView mCheck100ContentsTv;
		public ImageButton mCheck100ReadImageBtn;
		public ImageButton mCheck100MediImageBtn;

	} 

	class CheckInfoClickState {

		public int nChapter;
		public String ListStr;

		public String dayStr;
		public Boolean isCheckd;

	} 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.check_100_list_activity);

		init();
		// The ad image stays hidden unless the application reports the free version.
		if (Utils.isFreeVersion((MyApplication)getApplication())){
			ImageView adImageView = (ImageView)findViewById(R.id.ad_selah);
			adImageView.setVisibility(View.VISIBLE);
			adImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the ad page
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/"));
					mActivity.startActivity(intent);  
				}

			});			
		}

	}

	/**
	 * @fn	private void init()
	 * @brief	initialization
	 */
	private void init() {

		// Reference to the list control from the Layout
		mListView = (ListView) findViewById(R.id.check_100_listview);
		mCheckDB = new Check100DB(this);
		try {
			// An IOException is only printed here, and fetchAllNotes still runs afterwards.
			mCheckDB.createDataBaseOpen();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mCheckCursor = mCheckDB.fetchAllNotes();
		mCheckCursor.moveToFirst();
		mCheckAdapter = new Check100CursorAdapter(this, mCheckCursor);
		mListView.setAdapter(mCheckAdapter);

	}

	/**
	 * @fn	protected void onDestroy()
	 * @brief	onDestroy
	 */
	@Override
	protected void onDestroy() {

		// The database is closed before the cursor that was read from it.
		if (mCheckDB != null) {

			mCheckDB.close();
		}

		if (mCheckCursor != null) {

			mCheckCursor.close();
		}
		super.onDestroy();
	}


	/**
	 * @fn	public void onClick(View v)
	 * @brief	Click view
	 * @param v Clicked View parameter
	 */
	public void onClick(View v) {

		// Only the two row buttons are handled; clicks with any other id do nothing.
		switch (v.getId()) {
		case R.id.check_100_read:
			setValueReadMediStateButton(v, true);
			break;

		case R.id.check_100_meditaion:
			setValueReadMediStateButton(v, false);
			break;
		}
	}

	/**
	 * @fn	private void setValueReadMediStateButton(View v, boolean IsRead)
	 * @brief	Set read or meditation check button state
	 * @param v	Clicked View parameter
	 * @param IsRead	true for the read button, false for the meditation button
	 */
	private void setValueReadMediStateButton(View v, final boolean IsRead) {

		// This is the state object that bindView attached to the button.
		final CheckInfoClickState clickState = (CheckInfoClickState)v.getTag();
		final ImageButton imBtn = (ImageButton)v;
		// Unchecking takes effect at once with no dialog; checking first asks the user through a
		// dialog.
		if (clickState.isCheckd) {

			imBtn.setBackgroundResource(R.drawable.btn_check100_off_selector);
			clickState.isCheckd = false;
			read = NOTREAD;
			imBtn.setTag(clickState);

			if (IsRead) {
				mCheckDB.updateReadState(clickState.dayStr,read);			
			}
			else {
				mCheckDB.updateMediState(clickState.dayStr,read);
			}

			// The list is re-queried so that rows bound later show the stored state.
			// CursorAdapter.changeCursor also closes the previous cursor.
			mCheckCursor = mCheckDB.fetchAllNotes();
			mCheckAdapter.changeCursor(mCheckCursor);		      
		}
		else {
			// Both dialog buttons store READ. OK then finishes the activity, while the other
			// button keeps the list open and turns the button on. Dismissing the dialog any other
			// way changes nothing.
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);  
			builder.setMessage(R.string.cm_btn_check_readed);  
			builder.setPositiveButton(R.string.cm_btn_ok, 
					new DialogInterface.OnClickListener() {  
				@Override  
				public void onClick(DialogInterface dialog, int whichButton) {  

					// This branch neither redraws the button nor re-queries the list, because the
					// activity finishes right after.
					clickState.isCheckd = true;
					read = READ;

					if (IsRead) {

						mCheckDB.updateReadState(clickState.dayStr,read);
					}
					else {

						mCheckDB.updateMediState(clickState.dayStr,read);
					}

					// The caller receives the short book name and the starting chapter of the
					// day's range, not the end of the range.
					Intent intent = new Intent();
					intent.putExtra(INTENTLIST, clickState.ListStr);
					intent.putExtra(INTENTCHPATER, clickState.nChapter);		
					setResult(RESULT_OK, intent);

					finish();
				} 
			});
			builder.setNegativeButton(R.string.cm_btn_no_but_checked,
					new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					imBtn.setBackgroundResource(R.drawable.btn_check100_on_selector);
					clickState.isCheckd = true;
					read = READ;
					imBtn.setTag(clickState);

					if (IsRead) {

						mCheckDB.updateReadState(clickState.dayStr,read);
					}
					else {

						mCheckDB.updateMediState(clickState.dayStr,read);
					}

					// The list is re-queried as in the uncheck path, so every row reflects the new
					// database state.
					mCheckCursor = mCheckDB.fetchAllNotes();
					mCheckAdapter.changeCursor(mCheckCursor);		      
				}
			});
			builder.show();
		} 		
	} 

}
