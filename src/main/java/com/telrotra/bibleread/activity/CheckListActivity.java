package com.telrotra.bibleread.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrotra.bibleread.MacDataDefine;
import com.telrotra.bibleread.McheyneDate;
import com.telrotra.bibleread.MyApplication;
import com.telrotra.bibleread.R;
import com.telrotra.utils.MyDate;
import com.telrotra.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @class 	CheckListActivity
 * @brief	Check list of mcheyne reading plan
 *
 */
public class CheckListActivity extends Activity implements MacDataDefine.McheyneDateStrIntent,MacDataDefine.McheyneDateStrReference {

	/**
	 * Database file path
	 */
	private static final String FILE_PATH ="/data/data/com.telrotra.bibleread/databases/";
	private static final String BIBLE_READ_PACKAGE_NAME = "com.telrotra.bibleread";

	/**
	 * _id holds the day of the month; rows are keyed by month and _id together.
	 */
	private static final String DAY = "_id";
	private static final String GET_MONTH = "get_month";
	private static final String CHECKLIST = "checklist";

	private static final int PREMONTHMOVE = -1;
	private static final int NOTMONTHMOVE = 0;
	private static final int NEXTMONTHMOVE = 1;

	private static final int NOT_READ = 0;
	private static final int HASREAD = 1;

	/**
	 * Field initialiser runs after the Activity constructor, so this is already the instance.
	 */
	private Activity 	mActivity = this;
	private TextView 	titleTextView;
	private SQLiteDatabase 	mCheckSQLDb;
	private CheckCursorAdapter checkAdapter;
	private Cursor 	mCheckCursor;
	private ListView 	listView;
	private LinearLayout resetView;
	private int	mMonth;
	private McheyneDate mMcheData;

	class CheckCursorAdapter extends CursorAdapter {

		public CheckCursorAdapter(Context context, Cursor c) {
			super(context, c);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {

			CheckInfoContainer container = (CheckInfoContainer)view.getTag(); 

			// Index 4 is _id, the last column of the select in setCursorMonth.
			Integer day = cursor.getInt(4);
			String strDate = MyDate.getStrTodayYear()   + MyDate.getCombineMonthDayDate(mMonth,day);
			container.checkDay.setText( day + " " + MyDate.getDayOfWeek(strDate,context));

			if (strDate.equals(MyDate.getTodayDate())){

				container.checkDay.setTypeface(Typeface.DEFAULT_BOLD);
				container.checkDay.setTextColor(Color.GREEN);				
			}
			else { 
				container.checkDay.setTypeface(Typeface.DEFAULT);
				container.checkDay.setTextColor(Color.WHITE);
			}

			// Set the check button of each text body
			int count = cursor.getColumnCount()-1;     
			for (int x = 0; x < count; x++) {
				// Any value other than HASREAD, null included, shows as unread.
				if (cursor.getInt(x) == HASREAD) {

					container.checkTextBody[x].setBackgroundResource(R.drawable.btn_check_on_selector);
					CheckInfor info = new CheckInfor(day,HASREAD);
					container.checkTextBody[x].setTag(info);
				}
				else {

					container.checkTextBody[x].setBackgroundResource(R.drawable.btn_check_off_selector);
					CheckInfor info = new CheckInfor(day,NOT_READ);
					container.checkTextBody[x].setTag(info);			
				}
			}
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.row, parent, false);
			CheckInfoContainer container = new CheckInfoContainer();

			container.checkTextBody[0] = (Button) view.findViewById(R.id.check_text_body1);
			container.checkTextBody[1] = (Button) view.findViewById(R.id.check_text_body2);
			container.checkTextBody[2] = (Button) view.findViewById(R.id.check_text_body3);
			container.checkTextBody[3] = (Button) view.findViewById(R.id.check_text_body4);
			container.checkDay = (TextView) view.findViewById(R.id.check_day);

			view.setTag(container); 
			return view;
		}		
	}

	class CheckInfoContainer  {

		TextView checkDay;
		Button[]checkTextBody = new Button[4];

	} 

	class CheckInfor  {

		Integer day;
		Integer state;

		public CheckInfor (int d,int s) {

			this.day = d;
			this.state = s;
		}
	} 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.check_list_activity);

		listView = (ListView) findViewById( R.id.check_listview);

		setinitialData();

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

	@Override
	protected void onResume() {
		super.onResume();
	}	

	/**
	 * @fn	public void onClick(View v)
	 * @brief	Click view
	 * @param v Clicked View parameter
	 */
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.prev_month:


			checkAdapter.changeCursor(setCursorMonth(PREMONTHMOVE));   
			titleTextView.setText(mMonth + "  " + getString(R.string.month));
			listView.setSelection(0);
			break;

		case R.id.next_month:

			checkAdapter.changeCursor(setCursorMonth(NEXTMONTHMOVE));
			titleTextView.setText(mMonth + "  " + getString(R.string.month));
			listView.setSelection(0);
			break;

		case R.id.check_text_body1:	
			setButtonState(v, TEXTBODY1, CHAP1);	    
			break;

		case R.id.check_text_body2:
			setButtonState(v, TEXTBODY2, CHAP2);
			break;			

		case R.id.check_text_body3:
			setButtonState(v, TEXTBODY3, CHAP3);
			break;

		case R.id.check_text_body4:
			setButtonState(v, TEXTBODY4, CHAP4);
			break;  

		case R.id.togle_draw:

			if (resetView.getVisibility() == View.VISIBLE) {
				resetView.setVisibility(View.GONE);
				v.setBackgroundResource(R.drawable.spread_down_selecotr);
			}
			else {
				resetView.setVisibility(View.VISIBLE);
				v.setBackgroundResource(R.drawable.fold_up_selecotr);
			}

			break;

		case R.id.reset_data_button:

			resetCheckDBdata();

			break;
		}
	}

	/**
	 * @fn	private void resetCheckDBdata()
	 * @brief	Reset check database 
	 */
	private void resetCheckDBdata() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);  
		builder.setTitle(R.string.warning);
		builder.setMessage(R.string.warning_reset);  
		builder.setPositiveButton(R.string.cm_btn_ok, 
				new DialogInterface.OnClickListener() {  
			@Override  
			public void onClick(DialogInterface dialog, int whichButton) {  

				// The file is replaced while closed; setinitialData reopens it afterwards. The list lets
				// go of its cursor first, since a new adapter takes the place of this one.
				checkAdapter.changeCursor(null);
				mCheckSQLDb.close();

				AssetManager am = mActivity.getAssets();
				File path = new File(FILE_PATH);
				FileOutputStream fos = null;
				BufferedOutputStream bos = null;
				InputStream is = null;
				BufferedInputStream bis = null;

				File f;

				try {
					f = new File(FILE_PATH + CHECKLIST);
					is = am.open(CHECKLIST);
					bis = new BufferedInputStream(is);

					if (!path.exists()) {
						path.mkdirs();
					}

					// An absent file is created by the FileOutputStream below instead.
					if(f.exists()) {
						f.delete();
						f.createNewFile();
					}

					fos = new FileOutputStream(f);
					bos = new BufferedOutputStream(fos);
					int read = -1;

					byte[] buffer = new byte[1024];
					while ((read = bis.read(buffer, 0, 1024)) != -1) {
						bos.write(buffer, 0, read);
					}

					bos.flush();

					bos.close();
					fos.close();

					bis.close();
					is.close();

				} catch (IOException e) {
					// After a failed copy the streams may stay open and setinitialData still runs
					// on the file as left.
					Log.e("ErrorMessage : ", e.getMessage());
				}	

				setinitialData();	
			} 
		});
		builder.setNegativeButton(R.string.cm_btn_no, 
				new DialogInterface.OnClickListener() {  
			@Override  
			public void onClick(DialogInterface dialog, int whichButton) {  


			}  
		});  
		builder.show();		
	}

	/**
	 * @fn	private void setinitialData()
	 * @brief	initialization
	 */
	private void setinitialData() {

		// On false a dialog is shown and the activity finishes; no adapter is set up.
		if (!setDB()) { 
			return;
		}

		mMonth = MyDate.getTodayMonth();

		/**
		 *  Creating a Cursor
		 */

		mCheckCursor = setCursorMonth(NOTMONTHMOVE);
		titleTextView = (TextView) findViewById( R.id.textview_month); 			
		titleTextView.setText(mMonth + "  " + getString(R.string.month));
		resetView = (LinearLayout) findViewById(R.id.reset_view);

		checkAdapter = new CheckCursorAdapter(mActivity, mCheckCursor);

		listView.setAdapter(checkAdapter);
		// Scroll target: for days after 8 the row is moved three up so today sits below earlier
		// days, e.g. day 20 selects position 17; day 5 selects position 4, the row of day 5
		// itself.
		mMcheData = new McheyneDate(mActivity);

		int day = MyDate.getTodayDay();

		if (day > 8) {

			day -= 3;
		} else {

			day -= 1;	
		}

		listView.setSelection(day);

	}

	/**
	 * @fn	private void setButtonState(View v, String body, String chapter)
	 * @brief	Set check button state
	 * @param v	Clicked View parameter
	 * @param body	Column name of the clicked text body
	 * @param chapter 	Chapter key of the clicked text body
	 */
	private void setButtonState(final View v, final String body, final String chapter) {

		final CheckInfor checkinfor = (CheckInfor)v.getTag();

		// state becomes HASREAD only when a dialog button marks the reading; a dismissed dialog
		// leaves it unread.
		if (checkinfor.state == HASREAD) {

			checkinfor.state = NOT_READ;
			v.setBackgroundResource(R.drawable.btn_check_off);
			updateCheck(checkinfor.day, body, checkinfor.state);
		}
		else {

			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);  
			builder.setMessage(R.string.cm_btn_check_readed);  
			builder.setPositiveButton(R.string.cm_btn_ok, 
					new DialogInterface.OnClickListener() {  
				@Override  
				public void onClick(DialogInterface dialog, int whichButton) {  

					// The caller receives day, month, column name and chapter key to open the
					// chosen reading.
					updateCheck(checkinfor.day, body, HASREAD);          	     	        	

					Intent intent = new Intent();
					intent.putExtra(INTENTDAY, checkinfor.day);
					intent.putExtra(INTENTMONTH, mMonth);
					intent.putExtra(INTENTTEXTBODY, body);
					intent.putExtra(INTENTTEXTCHAPTER, chapter);					
					setResult(RESULT_OK, intent);
					finish();
				} 
			});
			builder.setNegativeButton(R.string.cm_btn_no_but_checked,
					new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					checkinfor.state = HASREAD;
					v.setBackgroundResource(R.drawable.btn_check_on);
					updateCheck(checkinfor.day, body, HASREAD);
				}
			});
			builder.show();
		} 
	}

	/**
	 * @fn	private Boolean setDB()
	 * @brief	If there is no a checklist db, it is the function which notify it and close.
	 * @return	If there is not a checklist db, return false
	 */
	private Boolean setDB() {

		// openDatabase throws rather than return null if the file cannot be opened; that failure
		// takes the else branch too.
		try {
			mCheckSQLDb= SQLiteDatabase.openDatabase(FILE_PATH + CHECKLIST,null,SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {
			mCheckSQLDb = null;
		}
		if (mCheckSQLDb != null ) {
			return true;
		} else { 
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);  
			builder.setTitle(R.string.cm_btn_no_db_title);
			builder.setMessage(R.string.cm_btn_no_db_content);  
			builder.setNeutralButton(R.string.cm_btn_ok, 
					new DialogInterface.OnClickListener() {  
				@Override  
				public void onClick(DialogInterface dialog, int whichButton) {  

					mActivity.finish();
				} 
			});
			builder.show();
			return false;
		}		
	}

	/**
	 * @fn	private Cursor setCursorMonth(int movemonth) 
	 * @brief	This function is return cursor changed proper month.
	 * @param movemonth 	-1 for the previous month, 0 for the current month, 1 for the next month
	 * @return	Move month changed cursor  
	 */
	private Cursor setCursorMonth(int movemonth) {

		// Navigation is clamped to months 1 to 12; at an edge the same month is re-queried.
		switch (movemonth) {

		case PREMONTHMOVE:
			if (mMonth - 1 >= 1) {
				mMonth -= 1;
			} 
			break;

		case NOTMONTHMOVE:

			break;

		case NEXTMONTHMOVE:

			if (mMonth + 1 <= 12) {
				mMonth += 1;
			} 
			break;
		}

		// Column order here fixes the indexes used in bindView: four read states first, day last.
		String monthQuery = "SELECT textbody1,textbody2,textbody3,textbody4,_id FROM checklist WHERE month='" + mMonth +"'";

		mCheckCursor = mCheckSQLDb.rawQuery(monthQuery,null);	
		mCheckCursor.moveToFirst();	    

		return mCheckCursor;
	}

	/**
	 * @fn	private boolean updateCheck(int day, String script, int value)
	 * @brief	This function updates database 
	 * @param day	refrence 
	 * @param script 	refrence 
	 * @param value refrence
	 * @return	ture if update OK. false if update no
	 */
	private boolean updateCheck(int day, String script, int value) {

		ContentValues args = new ContentValues();
		args.put(script, value);

		// Only rows of the month now shown can change; day comes from the button tag.
		String strWhere = "month=" + mMonth + " and _id=" + day;

		int count = mCheckSQLDb.update("checklist", args, strWhere, null);
		// On zero rows updated the list is left as is and false is returned.
		if (count > 0) {

			String monthQuery = "SELECT textbody1,textbody2,textbody3,textbody4,_id FROM checklist WHERE month='" + mMonth +"'";
			mCheckCursor  = mCheckSQLDb.rawQuery(monthQuery,null);
			mCheckCursor.moveToFirst();	            
			checkAdapter.changeCursor(mCheckCursor);

			return true;
		} 
		else {

			return false;
		}
	}	

	/**
	 * @fn	protected void onDestroy()
	 * @brief	OnDestroy
	 */
	@Override
	protected void onDestroy() {

		// If the database never opened these fields are null.
		super.onDestroy();
		if (mCheckCursor != null) mCheckCursor.close();
		if (mCheckSQLDb != null) mCheckSQLDb.close();
	}
}
