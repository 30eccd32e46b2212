/*
 * Fixed storage paths: the app's private databases directory built from its package name, and a
 * folder under external storage read once at class load.
 */
package com.telrotra.utils;

import android.os.Environment;

public class FileUtils {
	public final static String BIBLE_READ_PACKAGE_NAME = "com.telrotra.bibleread"; 
	public final static String FILE_PATH = "/data/data/" + BIBLE_READ_PACKAGE_NAME + "/databases/";
	
	public final static String LOCAL_ROOT_PATH = Environment.getExternalStorageDirectory().toString();
	public final static String SAVE_PATH = LOCAL_ROOT_PATH + "/MccheyneBibleDB";
}
