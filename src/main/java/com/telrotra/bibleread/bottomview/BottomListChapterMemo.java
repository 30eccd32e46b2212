/*
 * Shows a memo panel for one book and chapter, fills it with the note stored for that chapter, and
 * writes the edited text back to the note database when the save button is tapped. The constructor
 * looks up the panel's views on the activity and opens the database. loadBibleListChapterMemo sets
 * the title and text. The save listener writes the text, shows a toast and hides the panel.
 * onDestroy closes the database.
 */
package com.telrotra.bibleread.bottomview;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrotra.biblenote.db.BibleListNoteDB;
import com.telrotra.bibleread.R;
import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.bibleread.common.BibleNameConverter;
import com.telrotra.bibleread.headerview.HeaderViewManager;
import com.telrotra.utils.DefineName;
import com.telrotra.utils.Utils;

import java.io.IOException;

public class BottomListChapterMemo {
    private MainActivity m_activity = null;
    private LinearLayout m_containerView = null;
    private EditText m_MemoEditText = null;
    /**
     * Opened in initCntl and closed in onDestroy. Both loading and saving go through it, so it
     * must stay open while the panel is in use.
     */
    private BibleListNoteDB m_BibleListNoteDb = null;
    private TextView m_titleTv = null;


    /**
     * Saving writes whatever the edit box holds through updateContent. It then confirms with a
     * short toast and closes the panel, so the user does not need to close it separately.
     */
    private View.OnClickListener m_CommonClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.bible_note_save) {
                m_BibleListNoteDb.updateContent(m_MemoEditText.getText().toString());
                Utils.showToastMessageLengthShort(m_activity, m_activity.getResources().getString(R.string.dm_save_message));
                hideMemo();
            }
        }
    };

    /**
     * Views are found through the activity, so its content view must already contain these ids.
     * Otherwise the lookups return null and the later calls fail.
     */
    public BottomListChapterMemo(MainActivity act, HeaderViewManager headerViewManager) {
        m_activity = act;
        initCntl();
    }

    public void onDestroy() {
        if (m_BibleListNoteDb != null) {
            m_BibleListNoteDb.close();
        }
    }

    public void showMemo() {
        if (m_containerView.getVisibility() != View.VISIBLE) {
            m_containerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, opens the panel. VISIBLE closes it with
     * GONE.
     */
    public void showHideMemo() {
        if (m_containerView.getVisibility() != View.VISIBLE) {
            m_containerView.setVisibility(View.VISIBLE);
        } else {
            m_containerView.setVisibility(View.GONE);
        }
    }

    public void hideMemo() {
        if (m_containerView.getVisibility() != View.GONE) {
            m_containerView.setVisibility(View.GONE);
        }
    }

    /**
     * Only VISIBLE counts as open. An INVISIBLE panel reports false.
     */
    public Boolean isOpen() {
        if (m_containerView.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    public void loadBibleListChapterMemo(int bibleNameIndex, int chapterIndex) {
        // bibleNameIndex must be a valid index into DefineName.BIBLTEXT, and the same short name
        // keys both the note lookup and the title.
        String biblelistContent = m_BibleListNoteDb.getBibleListNoteContent(DefineName.BIBLTEXT[bibleNameIndex], chapterIndex);
        // The title is the official book name, a space, the chapter number, a space, then the
        // chapter resource word. For example, chapterIndex 3 gives "official name 3 " followed by
        // that word.
        String title = BibleNameConverter.convertShourtName2OfficailName(m_activity, DefineName.BIBLTEXT[bibleNameIndex])
                + " " + String.valueOf(chapterIndex) + " " + m_activity.getResources().getString(R.string.bible_chapter);
        m_titleTv.setText(title);
        // A null result means no note is stored for this chapter. The box is cleared so the
        // previous chapter's text does not stay behind.
        if (biblelistContent == null) {
            m_MemoEditText.setText("");
        } else {
            m_MemoEditText.setText(biblelistContent);
        }
    }

    private void initCntl() {
        m_containerView = (LinearLayout) m_activity.findViewById(R.id.bible_note);
        m_MemoEditText = (EditText) m_activity.findViewById(R.id.bible_note_edittext);
        m_titleTv = (TextView) m_activity.findViewById(R.id.memo_title_tv);
        Button saveBtn = (Button) m_activity.findViewById(R.id.bible_note_save);
        saveBtn.setOnClickListener(m_CommonClickListner);
        m_BibleListNoteDb = new BibleListNoteDB(m_activity);
        // An IOException while opening is only printed, and construction still completes.
        try {
            m_BibleListNoteDb.createDataBaseOpen();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
