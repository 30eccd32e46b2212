/*
 * Drives a bottom panel that lists four daily readings for one date, taken from McheyneDate. Each
 * reading has a read mark beside it, taken from the checklist table, whose rows are keyed by month
 * and by day in _id. m_displyedDate is the shared state: it starts at today, the arrow buttons
 * shift it by one day, and both the reading texts and the marks are looked up from it. Tapping a
 * reading sends its book and chapters to HeaderViewManager, sets that reading's column to 1 for
 * the displayed date, and hides the panel. init opens both databases and onDestroy closes them.
 */
package com.telrotra.bibleread.bottomview;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrotra.bibleread.McheyneDate;
import com.telrotra.bibleread.R;
import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.bibleread.common.BibleNameConverter;
import com.telrotra.bibleread.common.ViewModeThemeHlper;
import com.telrotra.bibleread.headerview.HeaderViewManager;
import com.telrotra.utils.CMLog;
import com.telrotra.utils.MyDate;

import java.util.ArrayList;

public class BottomMcheyneList {
    private ScrollView m_contatinerView = null;
    /**
     * Opened read-write without a create flag, so SQLiteDatabase.openDatabase throws if no
     * database file is already at this path, and construction then fails.
     */
    private static final String OPEN_CHEK_LIST_PATH = "/data/data/com.telrotra.bibleread/databases/checklist";            //读取的checklist数据库
    private static final String CHECKLIST = "checklist";
    private McheyneDate m_McheData = null;
    private SQLiteDatabase m_checkSQLDb = null;
    /**
     * Written into a textbodyN column to mark that reading as read. setCheckBtnState treats any
     * other stored value as unread.
     */
    private static final int HASREAD = 1;
    private MainActivity m_activity = null;
    private TextView m_ReadTv1, m_ReadTv2, m_ReadTv3, m_ReadTv4;
    private ImageView m_ReadImg1, m_ReadImg2, m_ReadImg3, m_ReadImg4;
    /**
     * Any change to this date must be followed by setTextTv, as the arrow handlers do. Otherwise
     * the labels and marks still show the old date.
     */
    private String m_displyedDate = null;
    private TextView m_titleTv = null;
    private ImageButton m_leftBtn, m_rightBtn = null;
    private String m_bibleChapterStr = null;
    private HeaderViewManager m_HeaderViewMgr = null;

    private View.OnClickListener m_CommonClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each reading case takes its book index and chapter text from the same m_McheData
            // that setTextTv last queried for m_displyedDate. The mark image is not refreshed
            // here, because hide() follows. setCheckBtnState runs again on the next show() or
            // showHide(), so the new mark appears then.
            int viewId = v.getId();
            switch (viewId) {
                case R.id.bottom_mcheynelist_read_1:
                    String chapter = m_McheData.getCHAPTER1();
                    setMcheyneInfoToHeader(m_McheData.getIntTEXTBODY1(), chapter);
                    updateCheck(MyDate.getIntMonthFromDateStr(m_displyedDate), MyDate.getIntDayFromDateStr(m_displyedDate), "textbody1", HASREAD);
                    hide();
                    break;
                case R.id.bottom_mcheynelist_read_2:
                    chapter = m_McheData.getCHAPTER2();
                    setMcheyneInfoToHeader(m_McheData.getIntTEXTBODY2(), chapter);
                    updateCheck(MyDate.getIntMonthFromDateStr(m_displyedDate), MyDate.getIntDayFromDateStr(m_displyedDate), "textbody2", HASREAD);
                    hide();
                    break;
                case R.id.bottom_mcheynelist_read_3:
                    chapter = m_McheData.getCHAPTER3();
                    setMcheyneInfoToHeader(m_McheData.getIntTEXTBODY3(), chapter);
                    updateCheck(MyDate.getIntMonthFromDateStr(m_displyedDate), MyDate.getIntDayFromDateStr(m_displyedDate), "textbody3", HASREAD);
                    hide();
                    break;
                case R.id.bottom_mcheynelist_read_4:
                    chapter = m_McheData.getCHAPTER4();
                    setMcheyneInfoToHeader(m_McheData.getIntTEXTBODY4(), chapter);
                    updateCheck(MyDate.getIntMonthFromDateStr(m_displyedDate), MyDate.getIntDayFromDateStr(m_displyedDate), "textbody4", HASREAD);
                    hide();
                    break;
                case R.id.bottom_mcheynelist_title_pre:
                    // Moves the displayed date one day back, and the next case moves it one day
                    // forward. setTextTv then reloads the labels, title and marks for the new
                    // date.
                    m_displyedDate = MyDate.getPlusMinData(m_displyedDate, -1);
                    setTextTv();
                    break;
                case R.id.bottom_mcheynelist_title_next:
                    m_displyedDate = MyDate.getPlusMinData(m_displyedDate, 1);
                    setTextTv();
                    break;
            }
        }
    };

    /**
     * 保存activity和header管理器并初始化页面
     *
     * @param act
     */
    public BottomMcheyneList(MainActivity act, HeaderViewManager headerViewManager) {
        m_activity = act;
        m_HeaderViewMgr = headerViewManager;
        init();
    }

    /**
     * 显示checklistView
     */
    public void show() {
        // Marks are reloaded each time the panel opens, so a column written by a reading tap since
        // the last display is shown as read.
        if (m_contatinerView.getVisibility() != View.VISIBLE) {
            setCheckBtnState();
            m_contatinerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示或者隐藏
     */
    public void showHide() {
        if (m_contatinerView.getVisibility() != View.VISIBLE) {
            setCheckBtnState();
            m_contatinerView.setVisibility(View.VISIBLE);
        } else {
            m_contatinerView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏checklist的父layout
     */
    public void hide() {
        if (m_contatinerView.getVisibility() != View.GONE) {
            m_contatinerView.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示
     */
    public Boolean isOpen() {
        // Only VISIBLE counts as open. An INVISIBLE panel reports false.
        if (m_contatinerView.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新checklist数据库，把菜单前打勾
     *
     * @param month      日期代表月份，如果5月，就是5
     * @param day        日期代表哪天,如果5月1号，就是1
     * @param title      要更新的列名，如textbody1
     * @param hasReadInt 读过标记，1表示已读
     * @return 是否有行被更新
     */
    private boolean updateCheck(int month, int day, String title, int hasReadInt) {
        // The WHERE clause is built from the numbers: month 5, day 1 gives "month=5 and _id=1".
        // title is used as the column name, so it must be one of textbody1 to textbody4. The
        // method returns true when at least one row changed and false when no row exists for that
        // date.
        ContentValues args = new ContentValues();
        args.put(title, hasReadInt);
        String mon = "month=" + month;
        String da = " and _id=" + day;
        return m_checkSQLDb.update(CHECKLIST, args, mon + da, null) > 0;
    }

    /**
     * 退出页面时一些收尾工作
     */
    public void onDestroy() {
        // Both handles opened in init are closed here, so the panel must not be shown or tapped
        // afterwards.
        if (m_McheData != null) {
            m_McheData.close();
        }
        if (m_checkSQLDb != null) {
            m_checkSQLDb.close();
        }
    }

    /**
     * 初始化页面
     */
    private void init() {
        // Views are looked up on the activity, so its layout must already be inflated. Each
        // reading label and the title get the theme's text color.
        m_ReadTv1 = (TextView) m_activity.findViewById(R.id.bottom_mcheynelist_read_1);
        m_ReadTv1.setOnClickListener(m_CommonClickListner);
        ViewModeThemeHlper.getInstance().setMcheynelistTextColor(m_ReadTv1);
        m_ReadTv2 = (TextView) m_activity.findViewById(R.id.bottom_mcheynelist_read_2);
        m_ReadTv2.setOnClickListener(m_CommonClickListner);
        ViewModeThemeHlper.getInstance().setMcheynelistTextColor(m_ReadTv2);
        m_ReadTv3 = (TextView) m_activity.findViewById(R.id.bottom_mcheynelist_read_3);
        m_ReadTv3.setOnClickListener(m_CommonClickListner);
        ViewModeThemeHlper.getInstance().setMcheynelistTextColor(m_ReadTv3);
        m_ReadTv4 = (TextView) m_activity.findViewById(R.id.bottom_mcheynelist_read_4);
        m_ReadTv4.setOnClickListener(m_CommonClickListner);
        ViewModeThemeHlper.getInstance().setMcheynelistTextColor(m_ReadTv4);
        m_titleTv = (TextView) m_activity.findViewById(R.id.bottom_mcheynelist_title);
        ViewModeThemeHlper.getInstance().setMcheynelistTextColor(m_titleTv);
        m_ReadImg1 = (ImageView) m_activity.findViewById(R.id.bottom_mcheynelist_read_img_1);
        m_ReadImg2 = (ImageView) m_activity.findViewById(R.id.bottom_mcheynelist_read_img_2);
        m_ReadImg3 = (ImageView) m_activity.findViewById(R.id.bottom_mcheynelist_read_img_3);
        m_ReadImg4 = (ImageView) m_activity.findViewById(R.id.bottom_mcheynelist_read_img_4);
        m_leftBtn = (ImageButton) m_activity.findViewById(R.id.bottom_mcheynelist_title_pre);
        m_rightBtn = (ImageButton) m_activity.findViewById(R.id.bottom_mcheynelist_title_next);
        m_leftBtn.setOnClickListener(m_CommonClickListner);
        m_rightBtn.setOnClickListener(m_CommonClickListner);
        // The left arrow gets false and the right arrow gets true, the same pairing BottomNaviMgr
        // uses for its arrows.
        ViewModeThemeHlper.getInstance().setNaviBtnBackground(m_leftBtn, false);
        ViewModeThemeHlper.getInstance().setNaviBtnBackground(m_rightBtn, true);
        m_bibleChapterStr = m_activity.getResources().getString(R.string.bible_chapter);
        m_contatinerView = (ScrollView) m_activity.findViewById(R.id.main_bottom_mcheynelist_view);
        // Both databases are opened before setTextTv, which queries the plan data and the
        // checklist table.
        m_McheData = new McheyneDate(m_activity);
        m_McheData.openMacDB();
        m_checkSQLDb = SQLiteDatabase.openDatabase(OPEN_CHEK_LIST_PATH, null, SQLiteDatabase.OPEN_READWRITE);
        m_displyedDate = MyDate.getTodayDate();
        ViewModeThemeHlper.getInstance().setMcheynelistBackground(m_contatinerView, m_activity);
        setTextTv();
    }

    private void setCheckBtnState() {
        CMLog.d("bjh", "m_displyedDate:" + m_displyedDate);
        // Builds the row key from m_displyedDate: a May 1 date gives month='5' and _id='1'. The
        // query selects the four read flags in column order, matching readImgs.
        String SQL = "SELECT textbody1,textbody2,textbody3,textbody4 FROM checklist WHERE month='" + MyDate.getIntMonthFromDateStr(m_displyedDate)
                + "' and _id='" + MyDate.getIntDayFromDateStr(m_displyedDate) + "'";
        Cursor cur = m_checkSQLDb.rawQuery(SQL, null);
        // If no row matches, the cursor sits on no row. getInt below then throws
        // CursorIndexOutOfBoundsException, which the catch handles.
        cur.moveToFirst();
        // count is the number of selected columns, four, which matches the four image views in readImgs.
        int count = cur.getColumnCount();
        CMLog.d("bjh", "count:" + count);
        ArrayList<ImageView> readImgs = new ArrayList<ImageView>();
        readImgs.add(m_ReadImg1);
        readImgs.add(m_ReadImg2);
        readImgs.add(m_ReadImg3);
        readImgs.add(m_ReadImg4);
        try {
            // Each image is made visible again, because an earlier date with no row may have
            // hidden it. A flag of 1 gets the normal OK icon, and any other value gets the
            // disabled one.
            for (int i = 0; i < count; i++) {
                readImgs.get(i).setVisibility(View.VISIBLE);
                if (cur.getInt(i) == HASREAD) {
                    readImgs.get(i).setImageResource(R.drawable.title_ico_ok_normal);
                } else {
                    readImgs.get(i).setImageResource(R.drawable.title_ico_ok_disabled);
                }
            }
        } catch (CursorIndexOutOfBoundsException e) {
            // no row for this date: hide all check marks
            for (int i = 0; i < 4; i++) {
                readImgs.get(i).setVisibility(View.GONE);
            }
        }
        // Reached after both the normal path and the no-row path, so the cursor is closed either
        // way.
        cur.close();
    }

    /*
        设置菜单文字和是否被打勾
     */
    private void setTextTv() {
        // Marks are refreshed first. The date string is then converted to the integer form the
        // plan lookup takes.
        setCheckBtnState();
        int date = m_McheData.getDayStringtoInt(m_displyedDate);
        // When the lookup returns null, the four labels and the title keep the previous date's
        // text.
        if (m_McheData.getReadSetBibleInfo(date) != null) {
            // Each label is the book text, a space, the chapter text, then the chapter word. For
            // example, chapter text "1,2" gives the book, " 1,2" and the resource string.
            m_ReadTv1.setText(m_McheData.getTEXTBODY1()
                    + " " + m_McheData.getCHAPTER1() + m_bibleChapterStr);
            m_ReadTv2.setText(m_McheData.getTEXTBODY2()
                    + " " + m_McheData.getCHAPTER2() + m_bibleChapterStr);
            m_ReadTv3.setText(m_McheData.getTEXTBODY3()
                    + " " + m_McheData.getCHAPTER3() + m_bibleChapterStr);
            m_ReadTv4.setText(m_McheData.getTEXTBODY4()
                    + " " + m_McheData.getCHAPTER4() + m_bibleChapterStr);
            // The title joins the month-and-day text and the weekday name with a space.
            String text = MyDate.getMonthDailyDate(m_displyedDate, m_activity) + " " +
                    MyDate.getDayOfWeek(m_displyedDate, m_activity);
            m_titleTv.setText(text);
        }
    }

    /*
        查询某天的一条读经内容并显示到Header
     */
    public void displayMcheyneInfo(int day, int month, String textbody, String chapter) {
        // Month and day are combined into the plan's date string. In the lookup result, element 0
        // is the book name, converted to a list number, and element 1 is the chapter text.
        String monthDate = MyDate.getCombineMonthDayDate(month, day);
        String[] strArray = m_McheData.getReadOneBibleInfo(monthDate, textbody, chapter);
        // The plan has no row for that date: the header stays as it is.
        if (strArray == null) return;
        setMcheyneInfoToHeader(BibleNameConverter.getNListFromString(strArray[0]), strArray[1]);
    }

    /*
        直接把Header的那个箭头旁边变成读什么书，几章了
     */
    private void setMcheyneInfoToHeader(int listNum, String chapters) {
        // Splits the comma-separated chapter text into numbers, one per loop pass. For "3,4", the
        // first pass stores 3 and leaves "4"; the next pass finds no comma, stores 4 and calls
        // displayContent(listNum, 3, 4). Header calls exist only for one, two or three numbers.
        // Integer.parseInt throws NumberFormatException on any non-digit piece, such as a space
        // after a comma.
        int chapterNums[] = new int[5];
        for (int i = 0; ; i++) {
            int commaNum = chapters.indexOf(',');
            if (commaNum == -1) {
                chapterNums[i] = Integer.parseInt(chapters);
                if (i == 0) {
                    m_HeaderViewMgr.displayContent(listNum, chapterNums[0]);
                } else if (i == 1) {
                    m_HeaderViewMgr.displayContent(listNum, chapterNums[0], chapterNums[1]);
                } else if (i == 2) {
                    m_HeaderViewMgr.displayContent(listNum, chapterNums[0], chapterNums[1], chapterNums[2]);
                }
                break;
            }
            chapterNums[i] = Integer.parseInt(chapters.substring(0, commaNum));
            chapters = chapters.substring(commaNum + 1);
        }
    }
}
