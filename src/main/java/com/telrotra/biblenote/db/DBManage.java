package com.telrotra.biblenote.db;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telrotra.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Puts the bundled databases where the app reads them and lists the installed Bible versions.
 * The reading plans go to FileUtils.FILE_PATH, the Bible versions to FileUtils.SAVE_PATH.
 */
public class DBManage {

	private static final String NOTE_DB_NAME = "biblenote";

	/**
	 * Copies each bundled database that is not there yet; false when one cannot be copied.
	 */
	public static boolean init(Activity activity) {
		try {
			// A file that already exists is skipped; the first copy that fails stops the rest, and
			// init returns false.
			copyAsset(activity, "mcheyne", FileUtils.FILE_PATH);
			copyAsset(activity, "checklist", FileUtils.FILE_PATH);
			copyAsset(activity, "KJV", FileUtils.SAVE_PATH);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Short names of the versions in FileUtils.SAVE_PATH, in name order; the first is the default
	 * version.
	 */
	public static ArrayList<String> getHaveBibleDbArray() {
		ArrayList<String> list = new ArrayList<String>();
		String[] names = new File(FileUtils.SAVE_PATH).list();
		if (names != null) {
			Arrays.sort(names);
			for (String name : names) {
				// SQLite keeps a -journal file beside a database while it writes, and that file is
				// no version.
				if (!name.endsWith("-journal"))
					list.add(name);
			}
		}
		return list;
	}

	/**
	 * Copies the asset of that name into the folder unless a file of that name is there.
	 */
	static void copyAsset(Context context, String name, String dir) throws IOException {
		File file = new File(dir, name);
		// An existing file is never overwritten, so data written to it survives a restart.
		if (file.exists())
			return;
		// The folder does not exist yet on first start.
		file.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(name);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * Opens the notes database, made on first use, and makes the caller's table in it.
	 */
	static SQLiteDatabase openNoteDb(String createTableSql) {
		new File(FileUtils.FILE_PATH).mkdirs();
		// All note tables share this one file; each caller adds its table with CREATE TABLE IF NOT
		// EXISTS, so opening it again does no harm.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileUtils.FILE_PATH + NOTE_DB_NAME, null);
		db.execSQL(createTableSql);
		return db;
	}
}
