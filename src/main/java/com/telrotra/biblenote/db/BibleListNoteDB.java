/*
 * Stores one note text per book code and chapter in the biblelistnote table of the shared notes
 * database. Reading a note also records its book and chapter, and updateContent later writes under
 * that pair, so a read must come before any save.
 */
package com.telrotra.biblenote.db;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

/**
 * One memo per book and chapter. updateContent saves for the chapter last read.
 */
public class BibleListNoteDB {

	private SQLiteDatabase mDb;
	private String mList;
	private int mChapter;

	public BibleListNoteDB(Activity activity) {
	}

	public void createDataBaseOpen() throws IOException {
		mDb = DBManage.openNoteDb("CREATE TABLE IF NOT EXISTS biblelistnote (list TEXT, chapter INTEGER, content TEXT, PRIMARY KEY (list, chapter))");
	}

	public String getBibleListNoteContent(String list, int chapter) {
		// These are kept for updateContent, which takes no key arguments of its own.
		mList = list;
		mChapter = chapter;
		Cursor c = mDb.rawQuery("SELECT content FROM biblelistnote WHERE list=? AND chapter=?",
				new String[] { list, String.valueOf(chapter) });
		String content = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return content;
	}

	public void updateContent(String content) {
		ContentValues values = new ContentValues();
		values.put("list", mList);
		values.put("chapter", mChapter);
		values.put("content", content);
		// replace inserts a row, or overwrites the row that already has the same (list, chapter)
		// primary key.
		mDb.replace("biblelistnote", null, values);
	}

	public void close() {
		mDb.close();
	}
}
