/*
 * Saves, lists and deletes bookmarks, each a title with a book code and chapter, in the bookmark
 * table of the shared notes database; rows get increasing ids and are listed in that order.
 */
package com.telrotra.biblenote.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Bookmarks: a title with the book code and chapter it points at.
 */
public class BookMarkDB {

	private SQLiteDatabase mDb;

	public BookMarkDB(Context context) {
	}

	public void open() {
		mDb = DBManage.openNoteDb("CREATE TABLE IF NOT EXISTS bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, list TEXT, chapter INTEGER)");
	}

	public Cursor fetchAllNotes() {
		// The caller owns the returned cursor and must close it.
		return mDb.rawQuery("SELECT _id, title, list, chapter FROM bookmark ORDER BY _id", null);
	}

	public long AddBookMark(String title, String list, int chapter) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("list", list);
		values.put("chapter", chapter);
		// Returns the new row's _id, or -1 if the insert fails.
		return mDb.insert("bookmark", null, values);
	}

	public void deleteBookMark(int id) {
		mDb.delete("bookmark", "_id=?", new String[] { String.valueOf(id) });
	}

	public void close() {
		mDb.close();
	}
}
