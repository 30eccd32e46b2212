/*
 * Creates a new prayer note or edits an existing one, in either the private or the public table.
 * onCreate reads the note id and mode from the intent, and an id of -1 marks a new note.
 * initControl opens PrayerNoteDB and fills the screen either from today's date or from the stored
 * row. The title and state are edited through dialogs that write into mTitleStr and
 * mPrayerStateInteger. The save button passes these and the body text to an insert or an update,
 * chosen by mIsFirstCreated, and then closes the screen.
 */
package com.telrotra.bibleread.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telrotra.biblenote.db.PrayerNoteDB;
import com.telrotra.bibleread.MacDataDefine;
import com.telrotra.bibleread.R;
import com.telrotra.utils.MyDate;

import java.io.IOException;

public class PrayerNoteViewActivity extends Activity implements MacDataDefine.PrayerNotePrayerState, MacDataDefine.ParayerNoteIntent {
	/**
	 * TITLE asks for a title text; LIST offers the prayer states.
	 */
	private enum DialgMode {TITLE, LIST};
	private PrayerNoteDB mPrayerNoteDb;
	private Cursor mCursor;
	
	private String mTitleStr;
	/**
	 * Raw date from MyDate.getTodayDate(). It is set only for a new note and stored as its created
	 * day, while the screen shows the getCompleteDate form.
	 */
	private String mSavedCreatedDay;
	private PrayerNoteListActivity.ViewMode mMode = PrayerNoteListActivity.ViewMode.PRIVATE_MODE;
	/**
	 * -1 means no stored note; otherwise it holds the id taken from the list row's tag.
	 */
	private int mDbId = -1;
	private Boolean mIsFirstCreated = false;
	/**
	 * Replaced by the stored state when editing, or by the index picked in the state dialog.
	 */
	private int mPrayerStateInteger = PRAYER_STATE_ING;
	
	private TextView mTitleTV;
	private TextView mCreatedDayTv;
	private TextView mCategoryTv;
	private Button mPrayerStateBtn;
	private EditText mMainET;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.prayer_note_view_activity);

		Intent intent = getIntent();
		mDbId = intent.getIntExtra(PRAYER_NOTE_ID_INTENT, -1);
		if(-1 == mDbId){
			mIsFirstCreated = true;
		}else{
			mIsFirstCreated = false;			
		}
		// Both launches in PrayerNoteListActivity put this extra.
		mMode = (PrayerNoteListActivity.ViewMode)intent.getSerializableExtra(PRAYER_NOTE_MODE_INTENT);
		try {
			initControl();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void initControl() throws IOException {
		mTitleTV = (TextView) findViewById(R.id.prayer_note_view_title);
		mCreatedDayTv = (TextView) findViewById(R.id.prayer_note_createdday_tv);
		mPrayerStateBtn = (Button) findViewById(R.id.prayer_note_view_prayer_state_btn);
		mCategoryTv = (TextView) findViewById(R.id.prayer_note_category);
		mMainET = (EditText) findViewById(R.id.edit_text);
		mPrayerNoteDb = new PrayerNoteDB(this);
		mPrayerNoteDb.Open();
		
		switch(mMode){
			case PRIVATE_MODE:
				initPriateMode();
				break;
			case PUBLIC_MODE:
				initPublicMode();
				break;
		}
	}
	
	private void initPriateMode(){
		if(mIsFirstCreated){
			mSavedCreatedDay = MyDate.getTodayDate();
			mCreatedDayTv.setText(MyDate.getCompleteDate(mSavedCreatedDay, this));
		}else{
			// Columns here: 0 title, 1 created day, 2 state, 3 body. The id comes from a listed
			// row, so the cursor is expected to hold that row.
			mCursor = mPrayerNoteDb.getCursorPrivatePrayerNoteViewData(mDbId);
			mCursor.moveToFirst();
			// Kept so that a save without a new title or state stores the ones the note has.
			mTitleStr = mCursor.getString(0);
			mPrayerStateInteger = mCursor.getInt(2);
			mTitleTV.setText(mCursor.getString(0));
			mCreatedDayTv.setText(mCursor.getString(1));
			mPrayerStateBtn.setText("" + mCursor.getInt(2));
			mMainET.setText(mCursor.getString(3));
		}
	}
	
	private void initPublicMode(){
		if(mIsFirstCreated){
			mSavedCreatedDay = MyDate.getTodayDate();
			mCreatedDayTv.setText(MyDate.getCompleteDate(mSavedCreatedDay, this));
		}else{
			// Public rows add the category at column 3, which moves the body to column 4.
			mCursor = mPrayerNoteDb.getCursorPublicPrayerNoteViewData(mDbId);
			mCursor.moveToFirst();
			mTitleStr = mCursor.getString(0);
			mPrayerStateInteger = mCursor.getInt(2);
			mTitleTV.setText(mCursor.getString(0));
			mCreatedDayTv.setText(mCursor.getString(1));
			mPrayerStateBtn.setText("" + mCursor.getInt(2));
			mCategoryTv.setText("" + mCursor.getString(3));
			mMainET.setText(mCursor.getString(4));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A new note has no cursor.
		if (mCursor != null) mCursor.close();
		mPrayerNoteDb.close();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	private void showDialg(DialgMode md){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (md) {
			case LIST:
				builder.setTitle(R.string.bible_cmpare)
				.setItems(R.array.prayer_list, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The 'which' argument contains the index position
						// of the selected item
						mPrayerStateInteger = which;
						// The state is the item's index in R.array.prayer_list, so the button
						// shows the item's label (for example, the first item for state 0), while
						// a loaded note shows the number.
						String[] list = getResources().getStringArray(R.array.prayer_list);
						mPrayerStateBtn.setText(list[which]);
					}
				});
				builder.create().show();
				break;
			case TITLE:
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.dialog_title, null);
				final EditText et = (EditText) layout.findViewById(R.id.dialog_title_et);
				builder.setView(layout)
				.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
			               public void onClick(DialogInterface dialog, int id) {
			            	   // Only OK writes the title; Cancel leaves mTitleStr as it was.
			            	   mTitleStr = et.getText().toString();
			            	   mTitleTV.setText(mTitleStr);
			            	   
			               }
			           })
				.setNegativeButton(R.string.cm_btn_no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								
							}
						});
				builder.create().show();
				
				break;
		}
	}
	
	/**
	 * mTitleStr is still null here unless the title dialog was confirmed. Only the public insert
	 * also stores the category text.
	 */
	private void prayerNoteFirstSave(){
		switch(mMode){
		case PRIVATE_MODE:
			mPrayerNoteDb.InsertPrivateNote(mTitleStr, mSavedCreatedDay, mPrayerStateInteger, mMainET.getText().toString());
			break;				
		case PUBLIC_MODE:
			mPrayerNoteDb.InsertPublicNote(mTitleStr, mSavedCreatedDay, mPrayerStateInteger, mCategoryTv.getText().toString(), mMainET.getText().toString());
			break;				
		}
	}
		
	/**
	 * Only the id, title, state and body are passed; the created day and category are not.
	 */
	private void prayerNoteExistSave(){
		switch(mMode){
			case PRIVATE_MODE:
				mPrayerNoteDb.UpdatePrivatePrayerNote(mDbId, mTitleStr, mPrayerStateInteger, mMainET.getText().toString());
				break;				
			case PUBLIC_MODE:
				mPrayerNoteDb.UpdatePublicPrayerNote(mDbId, mTitleStr, mPrayerStateInteger, mMainET.getText().toString());
				break;				
		}
		
	}
	public void onClick(View v){
		switch(v.getId()){
			case R.id.back_main:
				finish();
				break;
			case R.id.prayer_note_view_prayer_state_btn:
				showDialg(DialgMode.LIST);
				break;
			case R.id.prayer_note_view_title:
				showDialg(DialgMode.TITLE);
				break;
			case R.id.prayer_save_btn:
				if(mIsFirstCreated){
					prayerNoteFirstSave();
				}else{
					prayerNoteExistSave();
				}
				// The activity finishes after either save path; the list screen re-queries in its
				// onResume when it is shown again.
				finish();
				break;
		}
	}
	
}
