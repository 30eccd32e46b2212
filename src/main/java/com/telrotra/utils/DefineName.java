package com.telrotra.utils;

/**
 * Fixed names of the Bible data: the 66 book codes that key every version file (BibleList
 * column), their chapter counts in the same order, and the version files of the download lists.
 */
public class DefineName {

	/**
	 * These are 39 Old Testament codes, then 27 New Testament ones. An index here is the same
	 * book's index in BIBLCHAPTER.
	 */
	public final static String[] BIBLTEXT = {
		"GEN", "EXO", "LEV", "NUM", "DEU", "JOS", "JDG", "RUT", "1SA", "2SA",
		"1KI", "2KI", "1CH", "2CH", "EZR", "NEH", "EST", "JOB", "PSA", "PRO",
		"ECC", "SNG", "ISA", "JER", "LAM", "EZK", "DAN", "HOS", "JOL", "AMO",
		"OBA", "JON", "MIC", "NAM", "HAB", "ZEP", "HAG", "ZEC", "MAL",
		"MAT", "MRK", "LUK", "JHN", "ACT", "ROM", "1CO", "2CO", "GAL", "EPH",
		"PHP", "COL", "1TH", "2TH", "1TI", "2TI", "TIT", "PHM", "HEB", "JAS",
		"1PE", "2PE", "1JN", "2JN", "3JN", "JUD", "REV" };

	/**
	 * Chapter counts in BIBLTEXT order: index 0 (GEN) has 50, and index 18 (PSA) has 150.
	 */
	public final static int[] BIBLCHAPTER = {
		50, 40, 27, 36, 34, 24, 21, 4, 31, 24,
		22, 25, 29, 36, 10, 13, 10, 42, 150, 31,
		12, 8, 66, 52, 5, 48, 12, 14, 3, 9,
		1, 4, 7, 3, 3, 3, 2, 14, 4,
		28, 16, 24, 21, 28, 16, 16, 13, 6, 6,
		4, 4, 5, 3, 6, 4, 3, 1, 13, 5,
		5, 3, 5, 1, 1, 1, 22 };

	/**
	 * Version files on the Bible data server; each array is in the row order of its download
	 * dialog.
	 */
	public interface BIBLELISTNAME {
		/**
		 * The position matters, since a dialog row index picks the name.
		 */
		public final String[] BIBLE_DATA_DWONLOAD_DB_NAME = { "GAE", "COGNEW", "SAENEW" };
		public final String[] BIBLE_DATA_FREE_DWONLOAD_DB_NAME = { "NIV" };
	}
}
