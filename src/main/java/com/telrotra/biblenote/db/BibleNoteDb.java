/*
 * Keeps one diary text per date string in the biblenote table of the shared notes database, with
 * one call to add a day's row and another to change it.
 */
package com.telrotra.biblenote.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The meditation diary: one note a day, keyed by its yyyyMMdd date.
 */
public class BibleNoteDb {

	private SQLiteDatabase mDb;

	public BibleNoteDb(Context context) {
	}

	public void open() {
		mDb = DBManage.openNoteDb("CREATE TABLE IF NOT EXISTS biblenote (date TEXT PRIMARY KEY, content TEXT)");
	}

	public String getBibleNote(String date) {
		Cursor c = mDb.rawQuery("SELECT content FROM biblenote WHERE date=?", new String[] { date });
		// Null when the date has no row yet.
		String content = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return content;
	}

	public void createNote(String date, String content) {
		ContentValues values = new ContentValues();
		values.put("date", date);
		values.put("content", content);
		// date is the primary key, so adding a second row for a date fails and returns -1 rather
		// than overwriting the first.
		mDb.insert("biblenote", null, values);
	}

	public void updateNote(String date, String content) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		// Changes only an existing row; a date with no row still has no note afterwards.
		mDb.update("biblenote", values, "date=?", new String[] { date });
	}

	public void close() {
		mDb.close();
	}
}
