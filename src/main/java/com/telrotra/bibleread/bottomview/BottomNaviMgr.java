/*
 * Wires the two arrow buttons in the main content area to HeaderViewManager: the left one calls
 * displayPreBtn and the right one calls displayNextBtn, so moving between passages is handled by
 * the header manager. The constructor stores the manager before init attaches the shared listener,
 * and init also styles both buttons through the theme helper.
 */
package com.telrotra.bibleread.bottomview;

import android.view.View;
import android.widget.ImageButton;

import com.telrotra.bibleread.R;
import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.bibleread.common.ViewModeThemeHlper;
import com.telrotra.bibleread.headerview.HeaderViewManager;

public class BottomNaviMgr {
    private MainActivity m_activity = null;
    private ImageButton m_leftImgBtn, m_rightImgBtn;
    private HeaderViewManager m_HeaderViewMgr = null;
    private View.OnClickListener m_CommonClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewID = v.getId();
            // Dispatches by view id, and any other id is ignored.
            switch (viewID) {
                case R.id.main_content_navi_left_white:
                    m_HeaderViewMgr.displayPreBtn();
                    break;
                case R.id.main_content_navi_right_white:
                    m_HeaderViewMgr.displayNextBtn();
                    break;
            }
        }
    };

    public BottomNaviMgr(MainActivity activity, HeaderViewManager headerViewMgr) {
        this.m_activity = activity;
        m_HeaderViewMgr = headerViewMgr;
        init();
    }

    /**
     * The activity's layout must already hold both ids. The theme helper gets false for the left
     * button and true for the right one.
     */
    private void init() {
        m_leftImgBtn = (ImageButton) m_activity.findViewById(R.id.main_content_navi_left_white);
        m_rightImgBtn = (ImageButton) m_activity.findViewById(R.id.main_content_navi_right_white);
        m_leftImgBtn.setOnClickListener(m_CommonClickListner);
        m_rightImgBtn.setOnClickListener(m_CommonClickListner);
        ViewModeThemeHlper.getInstance().setNaviBtnBackground(m_leftImgBtn, false);
        ViewModeThemeHlper.getInstance().setNaviBtnBackground(m_rightImgBtn, true);
    }
}
