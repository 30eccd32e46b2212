/*
 * Reads daily reading entries from a read-only SQLite table: openMacDB opens the database,
 * getReadSetBibleInfo loads four book codes and four chapters for a day into a shared array, and
 * the getTEXTBODYn and getCHAPTERn accessors read that array afterwards. Each getTEXTBODYn maps a
 * stored book code to a display name by its position in DefineName.BIBLTEXT and records that
 * position for the matching getIntTEXTBODYn. close releases the cursor and the database.
 */
package com.telrotra.bibleread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.telrotra.utils.DefineName;
import com.telrotra.utils.MyDate;

public class McheyneDate 
	implements MacDataDefine.McheyneDateIntReference, MacDataDefine.McheyneDateStrReference
{
	public Activity mParentActivity;
	
	/**
	 * Cursor from the last getReadSetBibleInfo query, left open until the next query or close().
	 */
	private Cursor mCursorWhatReadBible;
	private SQLiteDatabase mDbWhatReadBible;

	private static String BIBLE_READ_PACKAGE_NAME = "com.telrotra.bibleread";
	private static McheyneDate mMcheyneDate;
	private static String FILE_PATH = "/data/data/" + BIBLE_READ_PACKAGE_NAME + "/databases/";

	private String[] BibleName;
	
	private int mTextBody1 = 0;
	private int mTextBody2 = 0;
	private int mTextBody3 = 0;
	private int mTextBody4 = 0;
	/**
	 * Filled by getReadSetBibleInfo in the column order of McheyneDateIntReference; all eight
	 * slots are null until then.
	 */
	public String[] mWhatReadBibeInfoStr = new String[8];
	
	public McheyneDate(Activity parentActivity) {
		mParentActivity = parentActivity;
		// BibleName[i] is used as the display name for DefineName.BIBLTEXT[i], so this resource
		// must list names in the same order and be at least as long.
		BibleName = mParentActivity.getResources().getStringArray(R.array.bible_list_str_array);
	}
	
	/**
	 * Opens the database file from the app's databases directory read-only. When it cannot be
	 * opened it shows a dialog whose only button finishes the parent activity.
	 */
	public void openMacDB() {
		try {
			mDbWhatReadBible = 
				SQLiteDatabase.openDatabase(FILE_PATH + MACDBNAME, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			mDbWhatReadBible = null;
		}
		
		if(mDbWhatReadBible == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mParentActivity);
			builder.setTitle(R.string.cm_btn_no_db_title);
			builder.setMessage(R.string.cm_btn_no_db_content);
			builder.setNeutralButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mParentActivity.finish();
				}
			});
			builder.show();
		}
	}
	
	/**
	 * Returns the shared eight-element array, not a copy, so a later call overwrites what earlier
	 * callers hold. Returns null when no row has that Date or the database did not open.
	 */
	public String[] getReadSetBibleInfo( int day ) {
		if(mDbWhatReadBible == null) return null;
		
		String sql = "SELECT " + 
				TB1 + "," + CHAP1 + "," + 
				TB2 + "," + CHAP2 + "," +
				TB3 + "," + CHAP3 + "," + 
				TB4 + "," + CHAP4 + 
				" FROM " + MACDBNAME + " WHERE Date='" + day + "'";
		
		// Closing the previous cursor before replacing it keeps at most one cursor held by this
		// object.
		if(mCursorWhatReadBible != null)
			mCursorWhatReadBible.close();
		mCursorWhatReadBible = mDbWhatReadBible.rawQuery(sql, null);
		if(mCursorWhatReadBible.getCount() == 0) {
			return null;
		}
		
		mCursorWhatReadBible.moveToFirst();
		
		// Copies columns 0 to 7 in SELECT order, so slot TEXTBODY1 gets the first book code and
		// CHAPTER1 its chapter.
		for(int i = 0; i < 8; i++) {
			mWhatReadBibeInfoStr[i] = mCursorWhatReadBible.getString(i);
		}
		return mWhatReadBibeInfoStr;	
	}
	
	/**
	 * The textbody name is upper-cased to match the column names and spliced into the SQL text,
	 * while the date is bound as a parameter. Returns null when no row has that Date.
	 */
	public String[] getReadOneBibleInfo(String date, String textbody, String chapter) {
		String[] info = new String[2];
		String sql = "SELECT " +
				textbody.toUpperCase() + "," + chapter + " FROM " + MACDBNAME + " WHERE Date=?"; 
		
		// Precondition: openMacDB must have opened the database before this is called.
		Cursor c = mDbWhatReadBible.rawQuery(sql, new String[] { date });
		if(!c.moveToFirst()) {
			c.close();
			return null;
		}
		
		// The result is [book code, chapter], in the order the two columns were selected.
		for (int i = 0; i < 2; i++) {
			info[i] = c.getString(i);
		}
		c.close();
		
		return info;
	}
	
	/**
	 * Leaves both fields set, so further queries need a fresh openMacDB call.
	 */
	public void close() {
		if(mCursorWhatReadBible != null) 
			mCursorWhatReadBible.close();
		if(mDbWhatReadBible != null) 
			mDbWhatReadBible.close();
	}

	public String getTEXTBODY1() {
		if(mWhatReadBibeInfoStr == null) return null;
		String name = null;
		// The loop does not stop at a match, so the last matching index wins; with no match the
		// name is null and mTextBody1 keeps its earlier value.
		for(int i = 0; i < DefineName.BIBLTEXT.length; i++) {
			if( mWhatReadBibeInfoStr[TEXTBODY1].equals(DefineName.BIBLTEXT[i]) ) {
				name = BibleName[i];
				mTextBody1 = i; 
			}
		}
		return name;
	}
	
	/**
	 * Holds the index set by the most recent getTEXTBODY1 call, or 0 if none has matched yet.
	 */
	public int getIntTEXTBODY1() { return mTextBody1; }
	
	public String getCHAPTER1() { 
		if(mWhatReadBibeInfoStr == null) return null;
		return mWhatReadBibeInfoStr[CHAPTER1];
	}

	public String getTEXTBODY2() {
		if(mWhatReadBibeInfoStr == null) return null;
		String name = null;
		// Same lookup as getTEXTBODY1, applied to slot TEXTBODY2 and recorded in mTextBody2.
		for(int i = 0; i < DefineName.BIBLTEXT.length; i++) {
			if( mWhatReadBibeInfoStr[TEXTBODY2].equals(DefineName.BIBLTEXT[i]) ) {
				name = BibleName[i];
				mTextBody2 = i;
			}
		}
		return name;
	}
	
	public int getIntTEXTBODY2() { return mTextBody2; }
	
	public String getCHAPTER2() { 
		if(mWhatReadBibeInfoStr == null) return null;
		return mWhatReadBibeInfoStr[CHAPTER2];
	}
	
	public String getTEXTBODY3() {
		if(mWhatReadBibeInfoStr == null) return null;
		String name = null;
		for(int i = 0; i < DefineName.BIBLTEXT.length; i++) {
			if( mWhatReadBibeInfoStr[TEXTBODY3].equals(DefineName.BIBLTEXT[i]) ) {
				name = BibleName[i];
				mTextBody3 = i;
			}
		}
		return name;
	}
	
	public int getIntTEXTBODY3() { return mTextBody3; }
	
	public String getCHAPTER3() { 
		if(mWhatReadBibeInfoStr == null) return null;
		return mWhatReadBibeInfoStr[CHAPTER3];
	}
	
	public String getTEXTBODY4() {
		if(mWhatReadBibeInfoStr == null) return null;
		String name = null;
		for(int i = 0; i < DefineName.BIBLTEXT.length; i++) { 
			if( mWhatReadBibeInfoStr[TEXTBODY4].equals(DefineName.BIBLTEXT[i]) ) {
				name = BibleName[i];
				mTextBody4 = i;
			}
		}
		return name;
	}
	
	public int getIntTEXTBODY4() { return mTextBody4; }
	
	public String getCHAPTER4() { 
		if(mWhatReadBibeInfoStr == null) return null;
		return mWhatReadBibeInfoStr[CHAPTER4];
	}
	
	public String getTodayString() {
		return MyDate.getTodayDate();
	}
	
	public int getDayStringtoInt(String dayString) {
		// Drops the first four characters and parses the rest, e.g. "12340517" gives 517; throws
		// NumberFormatException if the rest is not an integer, and StringIndexOutOfBoundsException
		// if the string is shorter than four.
		return Integer.parseInt(dayString.substring(4));
	}
}
