/*
 * Groups integer and string constants in nested interfaces so other classes can implement them or
 * name them qualified; fields declared in an interface are implicitly public static final. The
 * integer positions in McheyneDateIntReference and the column names in McheyneDateStrReference
 * line up one to one, and McheyneDate depends on that when it builds its query and reads the row.
 */
package com.telrotra.bibleread;

public interface MacDataDefine {
	/**
	 * The four values 0 to 3 are distinct, so a receiver can tell the cases apart by a plain int
	 * comparison.
	 */
	public interface INTENT_FLAG {
		public final int INTENT_SETTING = 0;
		public final int INTENT_CHECK = 1;
		public final int INTENT_CHECK_100 = 2;
		public final int INTENT_BOOK_MARK = 3;
	}

	/**
	 * Positions in the eight-value row McheyneDate returns: each book code at an even index is
	 * followed by its chapter at the next odd index, e.g. TEXTBODY3 = 4 and CHAPTER3 = 5.
	 */
	public interface McheyneDateIntReference {
		public final int TEXTBODY1 = 0;
		public final int CHAPTER1 = 1;
		public final int TEXTBODY2 = 2;
		public final int CHAPTER2 = 3;
		public final int TEXTBODY3 = 4;
		public final int CHAPTER3 = 5;
		public final int TEXTBODY4 = 6;
		public final int CHAPTER4 = 7;
	}

	/**
	 * McheyneDate selects these columns in the order TB1, CHAP1 through TB4, CHAP4, which is what
	 * makes the McheyneDateIntReference positions valid.
	 */
	public interface McheyneDateStrReference {
		public final String MACDBNAME		= "mcheyne";

		public final String TB1				= "TEXTBODY1";
		public final String CHAP1			= "CHAPTER1";
		public final String TB2				= "TEXTBODY2";
		public final String CHAP2			= "CHAPTER2";
		public final String TB3				= "TEXTBODY3";
		public final String CHAP3			= "CHAPTER3";
		public final String TB4				= "TEXTBODY4";
		public final String CHAP4			= "CHAPTER4";
	}

	public interface ParayerNoteIntent {
		public final String PRAYER_NOTE_ID_INTENT	= "prayer_note_id";
		public final String PRAYER_NOTE_MODE_INTENT	= "prayer_note_mode";
	}

	public interface PrayerNotePrayerState {
		public final int PRAYER_STATE_ING = 0;
		public final int PRAYER_STATE_COMPLETED = 1;
	}

	public interface McheyneDateStrIntent {
		public final String INTENTTEXTBODY		= "textbody";
		public final String INTENTTEXTCHAPTER	= "chapter";

		public final String TEXTBODY1			= "textbody1";
		public final String TEXTBODY2			= "textbody2";
		public final String TEXTBODY3			= "textbody3";
		public final String TEXTBODY4			= "textbody4";
		public final String INTENTDAY			= "intent_day";
		public final String INTENTMONTH			= "intent_month";
	}
	
	public interface Check100StrIntent {
		public final String INTENTLIST	  = "check_100_intent_list";
		public final String INTENTCHPATER = "check_100_intent_chapter";
	}
	
	public interface AddBookMarkIntent {
		public final String INTENT_BOOK_MARK_LIST = "bookmark_intent_list";
		public final String INTENT_BOOK_MARK_CHAPTER = "bookmark_intent_chapter";
	}
}
