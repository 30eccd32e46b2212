/*
 * Shows the saved bookmarks from BookMarkDB in a list. From it the user can add a bookmark for the
 * book and chapter passed in the launching Intent, delete one, or pick one to return to the
 * caller. initControl opens the database and keeps one cursor over all rows open for the adapter.
 * Each add or remove closes that cursor, fetches a fresh one and binds a new adapter, and
 * onDestroy closes the last cursor and then the database. mTitle_List mirrors the title column so
 * that a default title not yet in use can be proposed, and all clicks go through one listener that
 * dispatches on view id.
 */
package com.telrotra.bibleread.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrotra.biblenote.db.BookMarkDB;
import com.telrotra.bibleread.MacDataDefine;
import com.telrotra.bibleread.R;
import com.telrotra.bibleread.common.BibleNameConverter;

import java.util.ArrayList;

public class BookMarkActivity extends Activity implements
		MacDataDefine.AddBookMarkIntent {
	private final String LOG_CAT = "BookmarkActivity";
	private ImageButton mAddBtn = null;
	private EditText mAddBookmarkEdit = null;

	private LinearLayout mLinear;

	/**
	 * Book value and chapter of the passage being read, taken from the launching Intent; both are
	 * stored with any bookmark added here.
	 */
	private String mListStr = null;
	private int mnChapter;

	/**
	 * Cursor currently bound to the list adapter; it stays open while the adapter uses it and is
	 * closed only after a replacement is fetched, or in onDestroy.
	 */
	private Cursor mCursor;
	private BookMarkDB mBookMarkDB = null;
	private ListView mListView;
	private BookMarkAdapter mBookMarkAdapter;
	/**
	 * Titles from column 1 of every row, read only by isPossibeBookmarkRowTtile; it stays null
	 * when the table was empty at start.
	 */
	private ArrayList<String> mTitle_List;

	private Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bookclip);
		mActivity = this;
		initControl();

		Intent _nIntent = getIntent();

		mListStr = _nIntent.getStringExtra(INTENT_BOOK_MARK_LIST);
		// A missing chapter extra falls back to 1.
		mnChapter = _nIntent.getIntExtra(INTENT_BOOK_MARK_CHAPTER, 1);
	}

	private void initControl() {
		mAddBtn = (ImageButton) findViewById(R.id.bookclip_add_button);
		mAddBtn.setOnClickListener(mAddRemoveBookMarkClickListener);

		mAddBookmarkEdit = (EditText) findViewById(R.id.bookclip_edit);
		mListView = (ListView) findViewById(R.id.BookClipListView);
		mLinear = (LinearLayout) findViewById(R.id.bookmark_ll_empty);
		mBookMarkDB = new BookMarkDB(this);
		mBookMarkDB.open();

		mCursor = mBookMarkDB.fetchAllNotes();
		String _stradd = getResources().getString(R.string.add_book_mark);
		// A non-empty table shows the list and hides the empty placeholder; otherwise the
		// placeholder is shown and the first numbered title is used without checking.
		if (mCursor.getCount() >= 1) {
			mCursor.moveToFirst();

			mTitle_List = new ArrayList<String>();
			do {
				String title = mCursor.getString(1);
				mTitle_List.add(title);
			} while (mCursor.moveToNext());
			
			mListView.setVisibility(View.VISIBLE);
			mLinear.setVisibility(View.GONE);
			mBookMarkAdapter = new BookMarkAdapter(this, mCursor);
			mListView.setAdapter(mBookMarkAdapter);

			// pick the first numbered default title that is not used yet
			for (int i = 1;; i++) {
				// Titles take the form resource text, "_", two-digit number; with _01 and _02
				// already taken the loop settles on _03.
				String _str = _stradd + "_" + String.format("%02d", i);
				if (isPossibeBookmarkRowTtile(_str)) {
					mAddBookmarkEdit.setText(_str);
					break;
				}
			}
		} else {
			mListView.setVisibility(View.GONE);
			mLinear.setVisibility(View.VISIBLE);
			
			String _str = _stradd + "_" + String.format("%02d", 1);
			mAddBookmarkEdit.setText(_str);
		}
		// Places the caret after the proposed title so typing appends to it.
		mAddBookmarkEdit.setSelection(mAddBookmarkEdit.getText().length());
	}

	// true if no existing bookmark has this title
	private boolean isPossibeBookmarkRowTtile(String strTitle) 
	{
		// Linear scan using exact, case-sensitive equals.
		for (int i = 0; i < mTitle_List.size(); i++) 
		{
			if (mTitle_List.get(i).equals(strTitle)) {
				return false;
			}
		}
		return true;
	}

	View.OnClickListener mAddRemoveBookMarkClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// One listener serves the add button, each row's remove button and each row's body;
			// rows receive it in bindView.
			switch (v.getId()) {
			case R.id.bookclip_add_button:

				AddBookmark();
				break;
			case R.id.bookmark_remove_btn:
				RemoveBookmark(v);
				break;

			case R.id.linearLayout_btn:
				goBookmark(v);
			}
		}
	};

	private void goBookmark(View v) {

		// The tag holds the row's book and chapter, set in bindView.
		BookmarkInfo _bookInfo = (BookmarkInfo) v.getTag();

		Intent _intent = new Intent();
		_intent.putExtra(INTENT_BOOK_MARK_LIST, _bookInfo.List);
		_intent.putExtra(INTENT_BOOK_MARK_CHAPTER, _bookInfo.chapter);
		// Returns the chosen book and chapter to the activity that started this one, then closes.
		setResult(RESULT_OK, _intent);
		finish();

	}

	private void AddBookmark() {

		// Stores the edited title with the book and chapter taken from the launching Intent.
		mBookMarkDB.AddBookMark(mAddBookmarkEdit.getText().toString(),
				mListStr, mnChapter);
		mCursor.close();
		mCursor = mBookMarkDB.fetchAllNotes();
		mBookMarkAdapter = new BookMarkAdapter(this, mCursor);
		mListView.setAdapter(mBookMarkAdapter);
		mTitle_List = new ArrayList<String>();
		// The do-while reads the first row without a count check, relying on the row just added to
		// be present.
		mCursor.moveToFirst();
		do {
			String title = mCursor.getString(1);
			mTitle_List.add(title);
		} while (mCursor.moveToNext());

		mListView.setVisibility(View.VISIBLE);
		mLinear.setVisibility(View.GONE);
		mBookMarkAdapter = new BookMarkAdapter(this, mCursor);
		mListView.setAdapter(mBookMarkAdapter);
		// The activity closes after the refresh without setting a result.
		finish();
	}

	private void RemoveBookmark(View v) {
		// The tag is the row id, set in bindView from column 0.
		int _id = (Integer) v.getTag();
		mBookMarkDB.deleteBookMark(_id);
		mCursor.close();
		mCursor = mBookMarkDB.fetchAllNotes();
		mBookMarkAdapter = new BookMarkAdapter(this, mCursor);
		mListView.setAdapter(mBookMarkAdapter);
	}

	/**
	 * Payload attached to a row's clickable body and read back by goBookmark.
	 */
	class BookmarkInfo {
		public String List;
		public int chapter;

	}

	/**
	 * Columns are read by position: 0 id, 1 title, 2 book, 3 chapter.
	 */
	class BookMarkAdapter extends CursorAdapter {
		TextView mBookmarkTitle;
		TextView mBookmarkChapterList;
		ImageView mRemoveBtn;

		public BookMarkAdapter(Context context, Cursor c) {
			super(context, c);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// bookmark id
			Integer _id = cursor.getInt(0);
			String _str = cursor.getString(1);
			String _List = cursor.getString(2);
			int _nchapter = cursor.getInt(3);

			// Row views were looked up once in newView and kept in the tag, so recycled rows skip
			// findViewById.
			CheckInfoContainer container = (CheckInfoContainer) view.getTag();

			mBookmarkTitle = container.bookmarkTitle;
			mBookmarkChapterList = container.bookmarkChapterList;
			mRemoveBtn = container.removeBtn;

			BookmarkInfo _bookInfo = new BookmarkInfo();
			_bookInfo.List = _List;
			_bookInfo.chapter = _nchapter;

			container.allClickBtn.setTag(_bookInfo);
			container.allClickBtn
					.setOnClickListener(mAddRemoveBookMarkClickListener);

			mBookmarkTitle.setText(_str);

			// The stored book value is converted to a display name, and the line reads name, two
			// spaces, chapter.
			String _strbook = BibleNameConverter.convertShourtName2OfficailName(
					mActivity, _List);

			mBookmarkChapterList.setText(_strbook + "  " + _nchapter);

			mRemoveBtn.setOnClickListener(mAddRemoveBookMarkClickListener);
			mRemoveBtn.setTag(_id);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);

			View _view = inflater.inflate(R.layout.bookmark_row_btn, parent,
					false);

			CheckInfoContainer container = new CheckInfoContainer();

			container.bookmarkTitle = (TextView) _view
					.findViewById(R.id.bookmark_title);
			container.bookmarkChapterList = (TextView) _view
					.findViewById(R.id.bookmark_list_chapter);
			container.removeBtn = (ImageView) _view
					.findViewById(R.id.bookmark_remove_btn);
			container.allClickBtn = (LinearLayout) _view
					.findViewById(R.id.linearLayout_btn);
			_view.setTag(container);
			return _view;

		}
	}

	/**
	 * View holder that newView fills and bindView reads.
	 */
	class CheckInfoContainer {
		public TextView bookmarkTitle;
		public TextView bookmarkChapterList;
		public ImageView removeBtn;
		public LinearLayout allClickBtn;
	}

	@Override
	protected void onDestroy() {

		// Closes the adapter's cursor before the database that produced it.
		mCursor.close();
		mBookMarkDB.close();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
