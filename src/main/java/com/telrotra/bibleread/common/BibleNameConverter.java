/*
 * Translates between Bible version codes, their positions in DefineName.BIBLTEXT, and the display
 * names held in the app resources. The code-to-name and name-to-code methods cover the same ten
 * codes. Each returns null when nothing matches, and the index lookup returns -1.
 */
package com.telrotra.bibleread.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.telrotra.bibleread.R;
import com.telrotra.utils.DefineName;

/**
 * @brief : made to change bible's name to another name for using 
 * developer and real reader's point of view 
 * 
 */
public class BibleNameConverter {

	/**
	 * Finds NameInArr in DefineName.BIBLTEXT and returns the resource entry at the same position,
	 * so bible_list_str_array must list names in the same order as BIBLTEXT. A name that is not
	 * found falls back to index 0, giving the first entry.
	 */
	public static String convertShourtName2OfficailName(Activity activity, String NameInArr) {
		int nIndex = 0;

		Resources rcs = activity.getResources();
		String[] bibleNames = rcs.getStringArray(R.array.bible_list_str_array);

		for (int idx = 0; idx < DefineName.BIBLTEXT.length; idx++) {
			if (DefineName.BIBLTEXT[idx].equals(NameInArr)) {
				nIndex = idx;
				break;
			}// if
		}// for

		return bibleNames[nIndex];
	}// convertShourtName2OfficailName

	/**
	 * Returns the position of textName in DefineName.BIBLTEXT, or -1 when it is null or absent;
	 * the first match wins if a code appears twice.
	 */
	public static int getNListFromString(String textName) {
		int ret = -1;

		if (textName == null)
			return ret;

		for (int idx = 0; idx < DefineName.BIBLTEXT.length; idx++) {
			if (textName.equals(DefineName.BIBLTEXT[idx])) {
				ret = idx;
				break;
			}// if
		}// for

		return ret;
	}// getNListFromString

	/**
	 * Maps each of ten fixed version codes to its localized display name and returns null for any
	 * other code; a null code throws on the first equals call.
	 */
	public static String changeBibVerShortNameToNormlName(String bibVerShrtName, Context cont) {

		if (bibVerShrtName.equals("RHV")) {
			return cont.getResources().getString(R.string.rhv);
		}// if
		else if (bibVerShrtName.equals("GAE")) {
			return cont.getResources().getString(R.string.gae);
		}// if
		else if (bibVerShrtName.equals("COGNEW")) {
			return cont.getResources().getString(R.string.conew);
		}// if
		else if (bibVerShrtName.equals("SAENEW")) {
			return cont.getResources().getString(R.string.saenew);
		}// if
		else if (bibVerShrtName.equals("HDB")) {
			return cont.getResources().getString(R.string.hdb);
		}// if
		else if (bibVerShrtName.equals("NIV")) {
			return cont.getResources().getString(R.string.niv);
		}
		else if (bibVerShrtName.equals("KJV")) {
			return cont.getResources().getString(R.string.kjv);
		}
		else if (bibVerShrtName.equals("NASB")) {
			return cont.getResources().getString(R.string.nasb);
		}
		else if (bibVerShrtName.equals("KSNKI")) {
			return cont.getResources().getString(R.string.ksnki);
		}
		else if (bibVerShrtName.equals("KKUG")) {
			return cont.getResources().getString(R.string.kkug);
		}
		return null;
	}// changeBibVerShortNameToNormlName

	/**
	 * Despite its parameter name, this takes a display name and compares it with the current
	 * locale's resource strings. A name saved under another language therefore returns null.
	 */
	public static String changeBibVerNorNameToShrtName(String bibVerShrtName, Context cont) {

		if (bibVerShrtName.equals(cont.getResources().getString(R.string.rhv))) {
			return "RHV";
		}
		else if (bibVerShrtName.equals(cont.getResources().getString(R.string.gae))) {
			return "GAE";
		}
		else if (bibVerShrtName.equals(cont.getResources().getString(R.string.conew))) {
			return "COGNEW";
		}
		else if (bibVerShrtName.equals(cont.getResources().getString(R.string.saenew))) {
			return "SAENEW";
		}
		else if (bibVerShrtName.equals(cont.getResources().getString(R.string.hdb))) {
			return "HDB";
		}
		else if (bibVerShrtName.equals(cont.getResources().getString(R.string.niv))) {
			return "NIV";
		}
		else if (bibVerShrtName.equals(cont.getResources().getString(R.string.kjv))) {
			return "KJV";
		}
		else if (bibVerShrtName.equals(cont.getResources().getString(R.string.nasb))) {
			return "NASB";
		}
		else if (bibVerShrtName.equals(cont.getResources().getString(R.string.ksnki))) {
			return "KSNKI";
		}
		else if (bibVerShrtName.equals(cont.getResources().getString(R.string.kkug))) {
			return "KKUG";
		}
		return null;

	}
}
