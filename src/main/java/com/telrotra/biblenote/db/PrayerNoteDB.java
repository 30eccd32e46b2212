/*
 * Keeps prayer notes in two tables of the shared notes database, prayer_private and prayer_public,
 * which differ only by the public table's category column. The list queries return the id, title,
 * day and state of every row in id order, and the view queries return the fields of one note by
 * id. Open must run before any other call, since it sets the database and makes both tables.
 */
package com.telrotra.biblenote.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

/**
 * Private and public prayer notes, each with a title, the day it was made, its state and text;
 * a public note also has a category.
 */
public class PrayerNoteDB {

	private SQLiteDatabase mDb;

	public PrayerNoteDB(Context context) {
	}

	public void Open() throws IOException {
		// openNoteDb creates the first table, and the second is added on the same connection.
		mDb = DBManage.openNoteDb("CREATE TABLE IF NOT EXISTS prayer_private (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, created_day TEXT, state INTEGER, content TEXT)");
		mDb.execSQL("CREATE TABLE IF NOT EXISTS prayer_public (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, created_day TEXT, state INTEGER, category TEXT, content TEXT)");
	}

	public Cursor getCursorPrivatePrayerNoteListData() {
		// The caller owns each cursor returned by these queries and must close it.
		return mDb.rawQuery("SELECT _id, title, created_day, state FROM prayer_private ORDER BY _id", null);
	}

	public Cursor getCursorPublicPrayerNoteListData() {
		return mDb.rawQuery("SELECT _id, title, created_day, state, category FROM prayer_public ORDER BY _id", null);
	}

	public Cursor getCursorPrivatePrayerNoteViewData(int id) {
		// At most one row comes back because _id is the primary key, and an unknown id gives an
		// empty cursor.
		return mDb.rawQuery("SELECT title, created_day, state, content FROM prayer_private WHERE _id=?",
				new String[] { String.valueOf(id) });
	}

	public Cursor getCursorPublicPrayerNoteViewData(int id) {
		return mDb.rawQuery("SELECT title, created_day, state, category, content FROM prayer_public WHERE _id=?",
				new String[] { String.valueOf(id) });
	}

	public long InsertPrivateNote(String title, String createdDay, int state, String content) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("created_day", createdDay);
		values.put("state", state);
		values.put("content", content);
		// Returns the new _id, or -1 if the insert fails.
		return mDb.insert("prayer_private", null, values);
	}

	public long InsertPublicNote(String title, String createdDay, int state, String category, String content) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("created_day", createdDay);
		values.put("state", state);
		values.put("category", category);
		values.put("content", content);
		return mDb.insert("prayer_public", null, values);
	}

	public void UpdatePrivatePrayerNote(int id, String title, int state, String content) {
		update("prayer_private", id, title, state, content);
	}

	public void UpdatePublicPrayerNote(int id, String title, int state, String content) {
		update("prayer_public", id, title, state, content);
	}

	/**
	 * created_day and category are left out of the values, so an edit keeps the day a note was
	 * made and a public note's category.
	 */
	private void update(String table, int id, String title, int state, String content) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("state", state);
		values.put("content", content);
		// An id with no row changes nothing.
		mDb.update(table, values, "_id=?", new String[] { String.valueOf(id) });
	}

	public void DeletePrivatePrayerNote(int id) {
		mDb.delete("prayer_private", "_id=?", new String[] { String.valueOf(id) });
	}

	public void DeletePublicPrayerNote(int id) {
		mDb.delete("prayer_public", "_id=?", new String[] { String.valueOf(id) });
	}

	public void close() {
		// Skips the close when Open never set the database.
		if (mDb != null)
			mDb.close();
	}
}
