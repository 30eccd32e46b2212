/*
 * Drives the reader's top bar, where the version, comparison version, book and chapter buttons
 * each open an anchored ListPopupWindow and pass the pick to ContentViewControll. The constructor
 * looks up its views in MainActivity and restores saved selections from RunTimeConfig, so the
 * activity's layout must already be set. The current book and chapter live as zero-based indices
 * in the list and chapter button tags, and m_arrayiChapter holds the 1-based chapter numbers of
 * the current book, rebuilt whenever the book changes. Find mode hides the normal header and the
 * bottom bar and sends next and previous to search results. setBottomViewMgr must be called before
 * any view-mode, header show/hide or TTS call, because those use m_bottomViewMgr.
 */
package com.telrotra.bibleread.headerview;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.telrotra.biblenote.db.DBManage;
import com.telrotra.bibleread.R;
import com.telrotra.bibleread.RunTimeConfig;
import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.bibleread.bottomview.BottomViewManager;
import com.telrotra.bibleread.common.BibleNameConverter;
import com.telrotra.bibleread.contentview.ContentViewControll;
import com.telrotra.bibleread.headerview.adapter.HeaderListAdapter;
import com.telrotra.utils.DefineName;

import java.util.ArrayList;

public class HeaderViewManager {
    private LinearLayout m_contatinerView = null;

    private Button m_versionBtn = null;
    private ListPopupWindow m_VersionLstPopWndow = null;
    private ListPopupWindow m_CompareVersionLstPopWndow = null;//비교 성경
    private Button m_listBtn = null;
    private ListPopupWindow m_ListLstPopWndow = null;
    private Button m_chapterBtn = null;
    private ListPopupWindow m_ChapterLstPopWndow = null;
    private ImageButton m_moreImgBtn = null;
    private MainActivity m_MainActivity = null;
    private Button m_compareVersionBtn = null;

    private String[] m_arrayBibleList;
    /**
     * Chapter numbers 1..N for the current book, indexed by the chapter button's tag; for a book
     * with 50 chapters it holds 1..50 at indices 0..49.
     */
    private Integer[] m_arrayiChapter;
    ImageView mTogleImg;//toggle이미지

    private ContentViewControll m_ContntViewCntl = null;

    /**
     * Starts as Normal; Find makes next/prev step through search results and blocks showHideHeader
     * and hideHeader.
     */
    private ViewMODE m_viewMode = ViewMODE.Normal;
    private HeaderFindView m_HeaderFindView = null;
    private LinearLayout m_normalContainer = null;
    private BottomViewManager m_bottomViewMgr = null;

    private Button m_TTSbtn = null;

    public static enum ViewMODE {
        Find,
        Normal
    }

    /**
     * Values kept in the TTS button's tag to record whether the bottom TTS bar is shown;
     * initControl starts the tag at NOWTTS_HIDE.
     */
    private static int NOWTTS_SHOW = 1;
    private static int NOWTTS_HIDE = 2;

    /**
     * Initialisation runs at once, so the activity's views must exist; m_bottomViewMgr is still
     * null after this and must be set with setBottomViewMgr.
     */
    public HeaderViewManager(MainActivity mainActiity, ContentViewControll cnt) {
        m_ContntViewCntl = cnt;
        m_MainActivity = mainActiity;
        inItSetting();
    }

    public void setBottomViewMgr(BottomViewManager mgr) {
        m_bottomViewMgr = mgr;
    }

    public ViewMODE getViewMode() {
        return m_viewMode;
    }

    /**
     * Find closes the bottom submenu and hides the bottom bar, swaps the normal header container
     * for the find view and clears the content area; the other branch reverses each step and has
     * the controller redraw its current content.
     */
    public void setViewMode(ViewMODE vMode) {
        if (vMode == ViewMODE.Find) {
            m_bottomViewMgr.closeSubMenu();
            m_bottomViewMgr.hide();
            m_normalContainer.setVisibility(View.GONE);
            m_HeaderFindView.show();
            m_ContntViewCntl.displayEmpty();
            m_viewMode = vMode;
        } else {
            m_viewMode = vMode;
            m_bottomViewMgr.show();
            m_normalContainer.setVisibility(View.VISIBLE);
            m_HeaderFindView.hide();
            m_ContntViewCntl.refresh();
        }
    }

    public void displaySearchResult(String result, int selectIndex) {
        m_ContntViewCntl.displaySearchResult(result, selectIndex);
    }

    /**
     * initControl must run first because initSetBtnStrValue writes into and anchors popups to the
     * buttons it looks up.
     */
    public void inItSetting() {
        initControl();
        initSetBtnStrValue();
    }

    public void showHeader() {
        if (m_contatinerView.getVisibility() != View.VISIBLE) {
            m_contatinerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the header, but does nothing in Find mode or while the bottom submenu is open, so
     * the header stays visible in those states; showHeader has no such guard.
     */
    public void showHideHeader() {
        if (m_viewMode == ViewMODE.Find || m_bottomViewMgr.isOpenSubMenu())
            return;

        if (m_contatinerView.getVisibility() != View.VISIBLE)
            m_contatinerView.setVisibility(View.VISIBLE);
        else
            m_contatinerView.setVisibility(View.GONE);
    }

    /**
     * Same guards as showHideHeader: the header is only hidden in Normal mode with the bottom
     * submenu closed.
     */
    public void hideHeader() {
        if (m_viewMode != ViewMODE.Find && !m_bottomViewMgr.isOpenSubMenu()) {
            if (m_contatinerView.getVisibility() != View.GONE) {
                m_contatinerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns the installed bible database short names into display names, restores the saved
     * version, comparison version, book and chapter, then builds the four popups. The default
     * version is element 0 of the installed list, so at least one database must be present.
     */
    private void initSetBtnStrValue() {
        m_HeaderFindView = new HeaderFindView(m_MainActivity, this);

        ArrayList<String> bibleVectionList = DBManage.getHaveBibleDbArray();
        ArrayList<String> bibleVectionNameList = new ArrayList<String>();

        for (String str : bibleVectionList) {
            str = BibleNameConverter.changeBibVerShortNameToNormlName(str, m_MainActivity);
            bibleVectionNameList.add(str);
        }

        RunTimeConfig config = RunTimeConfig.getInstance();
        String str = config.getStringnPreference(m_MainActivity, RunTimeConfig.BIBLE_VERSION, bibleVectionList.get(0));
        str = BibleNameConverter.changeBibVerShortNameToNormlName(str, m_MainActivity);
        m_versionBtn.setText(str);
        // Comparison is switched on only when the saved flag is true, the saved name converts to a
        // non-null display name and it differs from the primary version's text; otherwise the
        // compare button keeps its layout text and the controller's compare flag is not touched
        // here.
        Boolean hasContrast = config.getBooleanPreference(m_MainActivity, RunTimeConfig.HAS_CONTRAST, false);
        if (hasContrast) {
            str = config.getStringnPreference(m_MainActivity, RunTimeConfig.BIBLE_CONTRA_VERSION, bibleVectionList.get(0));
            str = BibleNameConverter.changeBibVerShortNameToNormlName(str, m_MainActivity);
            if (str != null) {
                String versionStr = m_versionBtn.getText().toString();
                if (!versionStr.equals(str)) {
                    m_compareVersionBtn.setText(str);
                    m_ContntViewCntl.setbComapreVersion(true);
                }
            }
        }

        // The saved book index is used for both bible_list_str_array and DefineName.BIBLCHAPTER,
        // so both must list books in the same order; the saved chapter index is zero-based and
        // must be below that book's chapter count.
        int bibleIndex = config.getIntPreference(m_MainActivity, RunTimeConfig.BIBLE_TEXT, 0);
        m_arrayBibleList = m_MainActivity.getResources().getStringArray(R.array.bible_list_str_array);
        m_listBtn.setText(m_arrayBibleList[bibleIndex]);

        // The tag holds the zero-based book index that displayContent() later sends to the
        // controller.
        m_listBtn.setTag(bibleIndex);

        int chapterIndex = config.getIntPreference(m_MainActivity, RunTimeConfig.BIBLE_CHAPTER, 0);
        int chapterCount = DefineName.BIBLCHAPTER[bibleIndex];
        // If BIBLCHAPTER[bibleIndex] is 3 the array becomes {1, 2, 3}, and a saved chapter index
        // of 2 makes the button show "3".
        m_arrayiChapter = new Integer[chapterCount];
        for (int i = 0; i < chapterCount; i++) {
            m_arrayiChapter[i] = i + 1;
        }
        m_chapterBtn.setText(String.valueOf(m_arrayiChapter[chapterIndex]));
        m_chapterBtn.setTag(chapterIndex);


        m_VersionLstPopWndow = new ListPopupWindow(m_MainActivity);
        m_CompareVersionLstPopWndow = new ListPopupWindow(m_MainActivity);
        m_ListLstPopWndow = new ListPopupWindow(m_MainActivity);
        m_ChapterLstPopWndow = new ListPopupWindow(m_MainActivity);

        m_VersionLstPopWndow.setOnItemClickListener(m_onVersionClickLister);
        m_VersionLstPopWndow.setAdapter(new HeaderListAdapter(bibleVectionNameList, m_MainActivity));
        m_VersionLstPopWndow.setAnchorView(m_versionBtn);

        //비교 버전 리스트 추가
        ArrayList<String> bibleVectionNameListTem = new ArrayList<String>();
        // Copies the version names and appends the "no selection" entry last, so every position
        // except the final one matches the primary version list.
        for (String str2 : bibleVectionNameList) {
            bibleVectionNameListTem.add(str2);
        }
        bibleVectionNameListTem.add(m_MainActivity.getResources().getString(R.string.no_select));

        m_CompareVersionLstPopWndow.setOnItemClickListener(m_onCompareVersionClickLister);
        m_CompareVersionLstPopWndow.setAdapter(new HeaderListAdapter(bibleVectionNameListTem, m_MainActivity));
        m_CompareVersionLstPopWndow.setAnchorView(m_compareVersionBtn);

        m_ListLstPopWndow.setAdapter(new HeaderListAdapter(m_arrayBibleList, m_MainActivity));
        m_ListLstPopWndow.setOnItemClickListener(m_onListClickLister);
        m_ListLstPopWndow.setAnchorView(m_listBtn);

        m_ChapterLstPopWndow.setAdapter(new HeaderListAdapter(m_arrayiChapter, m_MainActivity));
        m_ChapterLstPopWndow.setOnItemClickListener(m_onChapterClickLister);
        m_ChapterLstPopWndow.setAnchorView(m_chapterBtn);

        // Converts dp widths to pixels for the current density; on a 2.0 density screen 200dp
        // becomes 400 px. Both version popups and the book popup are 200dp wide and the chapter
        // popup is 100dp.
        Resources r = m_MainActivity.getResources();
        int listPopWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, r.getDisplayMetrics()));
        int bookPopWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, r.getDisplayMetrics()));
        int comparePopWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, r.getDisplayMetrics()));

        setCommonPopupSetting(m_CompareVersionLstPopWndow, comparePopWidth);//pop크기 설정
        setCommonPopupSetting(m_VersionLstPopWndow, comparePopWidth);//비교 성경과 동일
        setCommonPopupSetting(m_ListLstPopWndow, listPopWidth);
        setCommonPopupSetting(m_ChapterLstPopWndow, bookPopWidth);
    }

    /**
     * Moves the header to the book index and 1-based start chapter, then asks the controller for
     * one, two or three chapters; only the start chapter appears on the button.
     */
    public void displayContent(int index, int startChapter) {
        displayContentUiUpdate(index, startChapter);

        m_ContntViewCntl.setBibleListChapter(index, startChapter);
    }

    public void displayContent(int index, int startChapter, int secondChapter) {
        displayContentUiUpdate(index, startChapter);

        m_ContntViewCntl.setBibleListChapter(index, startChapter, secondChapter);
    }

    public void displayContent(int index, int startChapter, int secondChapter, int thirdChapter) {
        displayContentUiUpdate(index, startChapter);

        m_ContntViewCntl.setBibleListChapter(index, startChapter, secondChapter, thirdChapter);
    }

    /**
     * startChapter is 1-based while the tag is zero-based: startChapter 5 shows "5" and stores tag
     * 4. setChageChapter first resets the button to chapter 1, so these lines must follow it.
     */
    private void displayContentUiUpdate(int index, int startChapter) {
        m_listBtn.setText(m_arrayBibleList[index]);
        setChageChapter(index);
        m_chapterBtn.setText(String.valueOf(m_arrayiChapter[startChapter - 1]));

        m_chapterBtn.setTag(startChapter - 1);
    }

    /**
     * Rebuilds the chapter numbers for the given book, resets the button to chapter 1 with tag 0,
     * and gives the chapter popup a fresh adapter so it lists the new count.
     */
    private void setChageChapter(int index) {
        //change Chapter list
        int chapterCount = DefineName.BIBLCHAPTER[index];
        m_arrayiChapter = new Integer[chapterCount];
        for (int i = 0; i < chapterCount; i++) {
            m_arrayiChapter[i] = i + 1;
        }
        m_chapterBtn.setText(String.valueOf(m_arrayiChapter[0]));
        m_chapterBtn.setTag(0);
        HeaderListAdapter adapter = new HeaderListAdapter(m_arrayiChapter, m_MainActivity);
        m_ChapterLstPopWndow.setAdapter(adapter);
    }

    /**
     * True while tag + 1 is still inside the chapter array; with 50 chapters, tag 48 gives true
     * and tag 49 gives false.
     */
    public Boolean isNextChapter() {
        int index = ((Integer) m_chapterBtn.getTag()).intValue();
        index++;
        if (m_arrayiChapter.length > index) {
            return true;
        } else
            return false;
    }

    /**
     * Only the first chapter (tag 0) has no previous chapter.
     */
    public Boolean isPrevChapter() {
        int index = ((Integer) m_chapterBtn.getTag()).intValue();
        if (index == 0)
            return false;
        else
            return true;
    }

    /**
     * In Find mode the arrow steps to the next search hit; otherwise it moves to the next chapter
     * of the current book.
     */
    public void displayNextBtn() {
        if (m_viewMode == ViewMODE.Find) {
            m_ContntViewCntl.displaySearchNext();
        } else {
            displayNextChapterContent();
        }
    }

    public void displayPreBtn() {
        if (m_viewMode == ViewMODE.Find) {
            m_ContntViewCntl.displaySearchPrev();
        } else {
            displayPrevChapterContent();
        }
    }

    /**
     * Advances the tag and sends the chapter number from the array, not the index, to the
     * controller; at the last chapter nothing happens, so reading never crosses into the next book
     * here.
     */
    private void displayNextChapterContent() {
        if (isNextChapter()) {
            int index = ((Integer) m_chapterBtn.getTag()).intValue();
            index++;
            int chapter = m_arrayiChapter[index];
            m_chapterBtn.setTag(index);
            m_chapterBtn.setText(String.valueOf(chapter));
            m_ContntViewCntl.setBibleChapter(chapter);
        }
    }

    /**
     * Mirror of the next step: decrements the tag and does nothing at chapter 1.
     */
    private void displayPrevChapterContent() {
        if (isPrevChapter()) {
            int index = ((Integer) m_chapterBtn.getTag()).intValue();
            index--;
            int chapter = m_arrayiChapter[index];
            m_chapterBtn.setTag(index);
            m_chapterBtn.setText(String.valueOf(chapter));
            m_ContntViewCntl.setBibleChapter(chapter);
        }
    }

    /**
     * Rebuilds a full request from the buttons: the version text is converted back to its short
     * name, the book comes from the list tag and the chapter is the chapter tag plus one. A second
     * version is sent only when the controller's compare flag is set, otherwise null.
     */
    public void displayContent() {
        final String versionNameStr = m_versionBtn.getText().toString();
        String version = BibleNameConverter.changeBibVerNorNameToShrtName(versionNameStr, m_MainActivity);

        int listIndex = ((Integer) m_listBtn.getTag()).intValue();
        int chapterIndex = ((Integer) m_chapterBtn.getTag()).intValue() + 1;

        String version2Str = null;
        String version2;
        if (m_ContntViewCntl.getbCompareVersion().booleanValue()) {
            version2Str = m_compareVersionBtn.getText().toString();
            version2 = BibleNameConverter.changeBibVerNorNameToShrtName(version2Str, m_MainActivity);
        } else
            version2 = null;

        m_ContntViewCntl.setBibleFull(version, version2, listIndex, chapterIndex);
    }

    /**
     * Gives a popup a fixed pixel width and content-wrapping height, and makes it modal.
     */
    void setCommonPopupSetting(ListPopupWindow window, int width) {
        window.setWidth(width);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setModal(true);
    }

    /**
     * Looks up the header views, sends all their clicks through one shared listener and restores
     * the submenu toggle. The TTS and compare buttons are shown or hidden together, shown by
     * default when no preference is saved.
     */
    private void initControl() {
        m_versionBtn = (Button) m_MainActivity.findViewById(R.id.main_version_btn);
        m_listBtn = (Button) m_MainActivity.findViewById(R.id.main_list_btn);
        m_chapterBtn = (Button) m_MainActivity.findViewById(R.id.main_chapter_btn);
        m_moreImgBtn = (ImageButton) m_MainActivity.findViewById(R.id.main_more_btn);
        m_contatinerView = (LinearLayout) m_MainActivity.findViewById(R.id.main_hear_container_view);
        m_compareVersionBtn = (Button) m_MainActivity.findViewById(R.id.main_contra_version_btn);

        m_normalContainer = (LinearLayout) m_MainActivity.findViewById(R.id.main_header_normal_container);

        m_TTSbtn = (Button) m_MainActivity.findViewById(R.id.main_tts_mode_btn);
        m_TTSbtn.setOnClickListener(m_CommonBtnClickListener);
        m_TTSbtn.setTag(NOWTTS_HIDE);

        m_versionBtn.setOnClickListener(m_CommonBtnClickListener);
        m_listBtn.setOnClickListener(m_CommonBtnClickListener);
        m_chapterBtn.setOnClickListener(m_CommonBtnClickListener);
        m_moreImgBtn.setOnClickListener(m_CommonBtnClickListener);
        m_compareVersionBtn.setOnClickListener(m_CommonBtnClickListener);

        mTogleImg = (ImageView) m_MainActivity.findViewById(R.id.main_sub_menu_on);
        mTogleImg.setOnClickListener(m_CommonBtnClickListener);
        RunTimeConfig runTimeConfig = RunTimeConfig.getInstance();
        Boolean isShow = runTimeConfig.getBooleanPreference(m_MainActivity, RunTimeConfig.TOGGLE_SUBMENU, true);//초기값은 펼치기

        if (isShow) {
            mTogleImg.setImageResource(R.drawable.btn_up_pressed);
            m_TTSbtn.setVisibility(View.VISIBLE);
            m_compareVersionBtn.setVisibility(View.VISIBLE);

        } else {
            mTogleImg.setImageResource(R.drawable.btn_down_pressed);
            m_TTSbtn.setVisibility(View.GONE);
            m_compareVersionBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The clicked row's text is the display name: the button shows it and the controller gets the
     * short name.
     */
    AdapterView.OnItemClickListener m_onVersionClickLister = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String str = ((TextView) view).getText().toString();
            m_versionBtn.setText(str);
            str = BibleNameConverter.changeBibVerNorNameToShrtName(str, m_MainActivity);
            m_ContntViewCntl.setBibleVersion(str);
            m_VersionLstPopWndow.dismiss();
        }
    };

    /**
     * Picking the same name as the primary version only closes the popup. A null short name clears
     * the comparison, restores the default compare label and redraws; any other pick sets the
     * comparison version.
     */
    AdapterView.OnItemClickListener m_onCompareVersionClickLister = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String str = ((TextView) view).getText().toString();
            String versionStr = m_versionBtn.getText().toString();
            if (str.equals(versionStr)) {
                m_CompareVersionLstPopWndow.dismiss();
                return;
            }
            String shrtNameStr = BibleNameConverter.changeBibVerNorNameToShrtName(str, m_MainActivity);
            if (shrtNameStr == null) {
                m_compareVersionBtn.setText(m_MainActivity.getResources().getString(R.string.bible_cmpare));
                m_ContntViewCntl.setbComapreVersion(false);
                m_ContntViewCntl.refresh();
                m_CompareVersionLstPopWndow.dismiss();
            } else {
                m_compareVersionBtn.setText(str);
                m_ContntViewCntl.setContraBibleVersion(shrtNameStr);
                m_CompareVersionLstPopWndow.dismiss();
            }
        }
    };

    /**
     * The row position is the zero-based book index, matching m_arrayBibleList; it becomes the
     * list tag and goes to the controller, and the chapter list is then reset to chapter 1 of the
     * new book.
     */
    AdapterView.OnItemClickListener m_onListClickLister = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String str = ((TextView) view).getText().toString();
            m_listBtn.setText(str);
            m_listBtn.setTag(position);
            m_ContntViewCntl.setBibleList(position);
            m_ListLstPopWndow.dismiss();
            setChageChapter(position);
        }
    };

    /**
     * Positions are zero-based, so row 0 stores tag 0 and asks the controller for chapter 1.
     */
    AdapterView.OnItemClickListener m_onChapterClickLister = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String str = ((TextView) view).getText().toString();
            m_chapterBtn.setText(str);
            m_chapterBtn.setTag(position);// row
            m_ContntViewCntl.setBibleChapter(position + 1);
            m_ChapterLstPopWndow.dismiss();
        }
    };
    /**
     * Routes every header click by view id: the four selector buttons open their popup, the more
     * button opens the drawer, and the toggle and TTS buttons flip their own state.
     */
    private View.OnClickListener m_CommonBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_version_btn:
                case R.id.main_list_btn:
                case R.id.main_chapter_btn:
                case R.id.main_contra_version_btn:
                    showPopupList(v.getId());
                    break;
                case R.id.main_more_btn:
                    m_MainActivity.openDrawer();

                    break;
                case R.id.main_sub_menu_on:

                    // The TTS button's visibility stands for the current toggle state; the new
                    // state is saved under TOGGLE_SUBMENU so initControl restores it on the next
                    // start.
                    if (m_TTSbtn.getVisibility() == View.VISIBLE) {

                        RunTimeConfig runTimeConfig = RunTimeConfig.getInstance();
                        runTimeConfig.setBooleanPreference(m_MainActivity,
                                RunTimeConfig.TOGGLE_SUBMENU, false);
                        mTogleImg.setImageResource(R.drawable.btn_down_pressed);
                        m_TTSbtn.setVisibility(View.GONE);
                        m_compareVersionBtn.setVisibility(View.GONE);
                    } else {
                        RunTimeConfig runTimeConfig = RunTimeConfig.getInstance();
                        runTimeConfig.setBooleanPreference(m_MainActivity,
                                RunTimeConfig.TOGGLE_SUBMENU, true);
                        mTogleImg.setImageResource(R.drawable.btn_up_pressed);
                        m_TTSbtn.setVisibility(View.VISIBLE);
                        m_compareVersionBtn.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.main_tts_mode_btn:
                    // The tag flips between NOWTTS_SHOW and NOWTTS_HIDE; the label then names the
                    // mode the next tap switches to.
                    int now = ((Integer) m_TTSbtn.getTag()).intValue();
                    if (now == NOWTTS_SHOW) {
                        m_bottomViewMgr.hideTTSbar();
                        m_TTSbtn.setTag(NOWTTS_HIDE);
                        m_TTSbtn.setText(R.string.tts_mode_title);
                    } else if (now == NOWTTS_HIDE) {
                        m_bottomViewMgr.showTTSbar();
                        m_TTSbtn.setTag(NOWTTS_SHOW);
                        m_TTSbtn.setText(R.string.show_mode_title);
                    }
                    break;
            }
        }
    };

    /**
     * Each case shows the requested popup and dismisses the other three, so at most one of these
     * four popups is open at a time.
     */
    void showPopupList(int id) {
        switch (id) {
            case R.id.main_version_btn:
                m_ChapterLstPopWndow.dismiss();
                m_ListLstPopWndow.dismiss();
                m_VersionLstPopWndow.show();
                m_CompareVersionLstPopWndow.dismiss();
                break;
            case R.id.main_list_btn:
                m_ChapterLstPopWndow.dismiss();
                m_VersionLstPopWndow.dismiss();
                m_ListLstPopWndow.show();
                m_CompareVersionLstPopWndow.dismiss();
                break;
            case R.id.main_chapter_btn:
                m_ListLstPopWndow.dismiss();
                m_ChapterLstPopWndow.show();
                m_VersionLstPopWndow.dismiss();
                m_CompareVersionLstPopWndow.dismiss();
                break;
            case R.id.main_contra_version_btn:
                m_ListLstPopWndow.dismiss();
                m_ChapterLstPopWndow.dismiss();
                m_VersionLstPopWndow.dismiss();
                m_CompareVersionLstPopWndow.show();
                break;
        }

    }
}
