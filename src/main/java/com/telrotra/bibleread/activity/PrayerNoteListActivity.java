/*
 * Shows the saved prayer notes in two lists, private and public, one at a time, and opens the note
 * screen to create or edit a note. onCreate reads the starting ViewMode from the intent.
 * initControl then opens PrayerNoteDB and builds one CursorAdapter per list. setViewMode is the
 * one path that re-queries the chosen list, swaps the fresh cursor into its adapter and chooses
 * between the list frame and the empty-state layout. mMode is shared state: the tab buttons change
 * it, and every launch of PrayerNoteViewActivity and every delete reads it to pick the private or
 * public table.
 */
package com.telrotra.bibleread.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrotra.biblenote.db.PrayerNoteDB;
import com.telrotra.bibleread.MacDataDefine;
import com.telrotra.bibleread.R;

import java.io.IOException;

public class PrayerNoteListActivity extends Activity implements MacDataDefine.PrayerNotePrayerState, MacDataDefine.ParayerNoteIntent {
	
	/**
	 * Opened in initControl and closed in onDestroy; every query and delete on this screen goes
	 * through it.
	 */
	private PrayerNoteDB mPrayerNoteDb;
	/**
	 * Current cursor of each list. setViewMode replaces it on each call, and the adapter's
	 * changeCursor closes the cursor it held before, so only the newest one is left for onDestroy
	 * to close.
	 */
	private Cursor mPrivateListCursor;
	private Cursor mPublicListCursor;
	private PrivateListAdapter mPrivateListAdapter;
	private PublicListAdapter mPublicListAdapter;
	
	/**
	 * Selects which list is showing; it stays PRIVATE_MODE unless the launching intent carries a
	 * mode. It is also sent on to the note screen so that saves and edits use the same table.
	 */
	private ViewMode mMode = ViewMode.PRIVATE_MODE;
	/**
	 * Used as the Context for the intents built inside the anonymous click listener.
	 */
	private Activity mActivity = null;
	
	private ListView mPulbicPrayterListView;
	private ListView mPrivatePrayterListView;
	
	private FrameLayout mFrameListView;
	
	private TextView mMainTitle;
	private LinearLayout mLinearEmpty;
	
	/**
	 * Passed between the two screens as a Serializable intent extra, which every Java enum is.
	 */
	public static enum ViewMode{
		PRIVATE_MODE,
		PUBLIC_MODE,
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.prayer_note_list_activity);
		// Without this extra the field's PRIVATE_MODE default stands.
		if(getIntent().hasExtra(PRAYER_NOTE_MODE_INTENT)){
			mMode = (ViewMode)getIntent().getSerializableExtra(PRAYER_NOTE_MODE_INTENT);
		}
		initControl();
	}

	private void initControl(){
		mMainTitle = (TextView) findViewById(R.id.prayer_note_list_title);
		mPulbicPrayterListView = (ListView) findViewById(R.id.public_note_listview);
		mPrivatePrayterListView = (ListView) findViewById(R.id.private_note_listview);
		
		mLinearEmpty = (LinearLayout) findViewById(R.id.prayer_note_list_empty);
		mFrameListView = (FrameLayout) findViewById(R.id.frame_list_view);

		mPrayerNoteDb = new PrayerNoteDB(this);
		
		// If the database cannot be opened, the screen finishes before any list is bound, and the
		// cursor fields stay null.
		try {
			mPrayerNoteDb.Open();
		} catch (IOException e) {
			e.printStackTrace();
			finish();
			return ;
		}
		
		mPrivateListCursor = mPrayerNoteDb.getCursorPrivatePrayerNoteListData();
		mPrivateListAdapter = new PrivateListAdapter(this, mPrivateListCursor);
		
		mPublicListCursor = mPrayerNoteDb.getCursorPublicPrayerNoteListData();
		mPublicListAdapter = new PublicListAdapter(this, mPublicListCursor);
		
		// This queries the selected list again; changeCursor inside it closes the cursor that was
		// just handed to that adapter.
		setViewMode(mMode);
	}
	
	/**
	 * Re-queries only the given list, attaches its adapter, hides the other ListView, and then
	 * shows either the list frame or the empty-state layout. Example: in PUBLIC_MODE with no
	 * public rows, getCount() returns 0, so isEmpty is true and only mLinearEmpty is visible, even
	 * if private notes exist.
	 */
	private void setViewMode(ViewMode mode){
		boolean isEmpty = false;
		switch(mode){
			case PRIVATE_MODE:
				mMainTitle.setText(R.string.private_prayer_note);
				mPrivateListCursor = mPrayerNoteDb.getCursorPrivatePrayerNoteListData();
				mPrivateListAdapter.changeCursor(mPrivateListCursor);
				mPrivatePrayterListView.setAdapter(mPrivateListAdapter);
				mPrivatePrayterListView.setVisibility(View.VISIBLE);
				mPulbicPrayterListView.setVisibility(View.GONE);
				if(0 == mPrivateListCursor.getCount()){
					isEmpty = true;
				}
				break;
			case PUBLIC_MODE:
				mMainTitle.setText(R.string.public_prayer_note);
				mPublicListCursor = mPrayerNoteDb.getCursorPublicPrayerNoteListData();
				mPublicListAdapter.changeCursor(mPublicListCursor);
				mPulbicPrayterListView.setAdapter(mPublicListAdapter);
				mPrivatePrayterListView.setVisibility(View.GONE);
				mPulbicPrayterListView.setVisibility(View.VISIBLE);
				if(0 == mPublicListCursor.getCount()){
					isEmpty = true;					
				}
				break;
		}
		
		if(isEmpty){
			mLinearEmpty.setVisibility(View.VISIBLE);
			mFrameListView.setVisibility(View.GONE);
		}else{
			mLinearEmpty.setVisibility(View.GONE);
			mFrameListView.setVisibility(View.VISIBLE);			
		}
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-queried on every return, so a note saved or deleted on the view screen shows here.
		setViewMode(mMode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursors are null when the database did not open.
		if (mPrivateListCursor != null) mPrivateListCursor.close();
		if (mPublicListCursor != null) mPublicListCursor.close();
		mPrayerNoteDb.close();
	}
	
	/**
	 * Handles the screen's buttons by view id. A tab button sets mMode before calling setViewMode,
	 * so later launches and deletes use the new list.
	 */
	public void onClick(View v){
		switch(v.getId()){
		case R.id.back_main:
			finish();
			break;
			
		// No id extra is put, so the note screen treats this as a new note in the current mode.
		case R.id.create_note:
			Intent intent = new Intent(mActivity, PrayerNoteViewActivity.class);
			intent.putExtra(PRAYER_NOTE_MODE_INTENT, mMode);
			startActivity(intent);
			break;
			
		case R.id.note_list_private_btn:
			mMode = ViewMode.PRIVATE_MODE;
			setViewMode(mMode);
			break;
			
		case R.id.note_public_private_btn:
			mMode = ViewMode.PUBLIC_MODE;
			setViewMode(mMode);
			break;
		}
	
	}
	/**
	 * Shared by every row of both adapters. It tells the row body from the remove icon by view id
	 * and reads back the note id that bindView set as the tag.
	 */
	View.OnClickListener mListOneItemClick = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.prayer_linearLayout_btn:
				{
					int id = (Integer)v.getTag();
					Intent intent = new Intent(mActivity, PrayerNoteViewActivity.class);
					intent.putExtra(PRAYER_NOTE_MODE_INTENT, mMode);
					intent.putExtra(PRAYER_NOTE_ID_INTENT, id);
					startActivity(intent);
				}
				break;
			case R.id.prayer_note_remove_btn:
				{
					int id = (Integer)v.getTag();
					
					// The current mode picks the table. This matches the list of the tapped row,
					// because only that list is visible.
					switch(mMode){
						case PRIVATE_MODE:
							mPrayerNoteDb.DeletePrivatePrayerNote(id);
							break;
						case PUBLIC_MODE:
							mPrayerNoteDb.DeletePublicPrayerNote(id);
							break;
					}
					// Re-queries so the removed row disappears, and so the empty layout shows if
					// that row was the last one.
					setViewMode(mMode);
				}
				break;
				case R.id.create_note:
					Intent intent = new Intent(mActivity, PrayerNoteViewActivity.class);
					intent.putExtra(PRAYER_NOTE_MODE_INTENT, mMode);
					startActivity(intent);
				break;
			}
			
		}
	};
	/**
	 * Binds private rows. The query must return the id, title, created day and state in columns 0
	 * to 3.
	 */
	class PrivateListAdapter extends CursorAdapter{
		
		public PrivateListAdapter(Context context, Cursor c) {
			super(context, c);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// The holder that newView stored as the tag, so the child views are not looked up
			// again on each bind.
			PrivateListContainer container = (PrivateListContainer) view.getTag();
			Integer id = cursor.getInt(0);
			String title =  cursor.getString(1);
			String createdDay = cursor.getString(2);
			int prayState = cursor.getInt(3);
			
			container.createdDay.setText(createdDay);
			// The state is shown as its raw number, for example 0, not as a label.
			container.prayerState.setText("" + prayState);
			container.title.setText(title);
			// The same id goes on the row body and on the remove icon, so either click knows which
			// note it refers to.
			container.linearLayout.setTag(id);
			container.linearLayout.setOnClickListener(mListOneItemClick);
			container.removeBtn.setOnClickListener(mListOneItemClick);
			container.removeBtn.setTag(id);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.prayer_note_private_list_row, parent, false);
			
			PrivateListContainer container = new PrivateListContainer();
			container.createdDay = (TextView) view.findViewById(R.id.prayer_note_list_created_day);
			container.prayerState = (TextView) view.findViewById(R.id.prayer_note_state);
			container.title = (TextView) view.findViewById(R.id.prayer_note_list_title);
			container.linearLayout = (LinearLayout) view.findViewById(R.id.prayer_linearLayout_btn);
			view.setTag(container);
			
			container.removeBtn = (ImageView) view.findViewById(R.id.prayer_note_remove_btn);
			
			return view;
		}
		
	}
	
	/**
	 * Works like the private adapter, plus a category text read from column 4.
	 */
	class PublicListAdapter extends CursorAdapter{		
		public PublicListAdapter(Context context, Cursor c) {
			super(context, c);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			PublicListContainer container = (PublicListContainer) view.getTag();
			Integer id = cursor.getInt(0);
			String title =  cursor.getString(1);
			String createdDay = cursor.getString(2);
			int prayState = cursor.getInt(3);
			String category = cursor.getString(4);
			
			container.category.setText(category);
			container.createdDay.setText(createdDay);
			container.prayerState.setText("" + prayState);
			container.title.setText(title);
			container.linearLayout.setTag(id);
			container.linearLayout.setOnClickListener(mListOneItemClick);
			container.removeBtn.setTag(id);
			container.removeBtn.setOnClickListener(mListOneItemClick);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.prayer_note_public_list_row, parent, false);
			
			PublicListContainer container = new PublicListContainer();
			container.category = (TextView) view.findViewById(R.id.prayer_note_category);
			container.createdDay = (TextView) view.findViewById(R.id.prayer_note_list_created_day);
			container.prayerState = (TextView) view.findViewById(R.id.prayer_note_state);
			container.title = (TextView) view.findViewById(R.id.prayer_note_list_title);
			container.linearLayout = (LinearLayout) view.findViewById(R.id.prayer_linearLayout_btn);
			container.removeBtn = (ImageView) view.findViewById(R.id.prayer_note_remove_btn);
			view.setTag(container);
			
			return view;
		}
		
	}
	
	/**
	 * View holder: one per inflated row, stored as that row's tag.
	 */
	class PrivateListContainer{
		public TextView prayerState;
		public TextView createdDay;
		public TextView title;
		public LinearLayout linearLayout;
		public ImageView removeBtn;
	}
	class PublicListContainer{
		public TextView prayerState;
		public TextView createdDay;
		public TextView category;
		public TextView title;
		public LinearLayout linearLayout;
		public ImageView removeBtn;
	}
	
}
