package com.telrotra.biblenote.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrotra.utils.FileUtils;

import java.io.IOException;

/**
 * The 100-day plan, bundled as the asset check100: a row a day with its first and last chapter
 * and the read and meditation states (2 not yet, 3 done).
 */
public class Check100DB {

	private static final String DB_NAME = "check100";

	private Context mContext;
	private SQLiteDatabase mDb;

	public Check100DB(Context context) {
		mContext = context;
	}

	public void createDataBaseOpen() throws IOException {
		// The asset is copied only when no file of that name exists, so marks made in earlier runs
		// stay.
		DBManage.copyAsset(mContext, DB_NAME, FileUtils.FILE_PATH);
		mDb = SQLiteDatabase.openDatabase(FileUtils.FILE_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
	}

	public Cursor fetchAllNotes() {
		return mDb.rawQuery("SELECT _id, start_list, start_chapter, end_list, end_chapter, read_state, medi_state FROM check100 ORDER BY _id", null);
	}

	/**
	 * day is the row's _id as text; state is 2 or 3 as the class comment gives.
	 */
	public void updateReadState(String day, Integer state) {
		updateState("read_state", day, state);
	}

	public void updateMediState(String day, Integer state) {
		updateState("medi_state", day, state);
	}

	/**
	 * column goes straight into the update, so only the two column names above are passed in.
	 */
	private void updateState(String column, String day, Integer state) {
		ContentValues values = new ContentValues();
		values.put(column, state);
		mDb.update("check100", values, "_id=?", new String[] { day });
	}

	public void close() {
		mDb.close();
	}
}
