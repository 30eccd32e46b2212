/*
 * Singleton that holds the current view theme (white, black or material) and applies matching
 * backgrounds and text colors to the views passed in. It also returns HTML opening span tags for
 * the web view's text colors. Each method reads the mode when it is called, so views already
 * styled do not change when setViewThemeMode is called later. Material takes the white theme's
 * text colors, tags and navigation buttons but has its own background. A mode outside the three
 * constants leaves views unchanged and makes the tag getters return null.
 */
package com.telrotra.bibleread.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrotra.bibleread.R;

public class ViewModeThemeHlper {
	
	/**
	 * These are opening tags only; callers must add the closing span themselves.
	 */
	public static final String ColorWhiteThemeSTag = "<span style=\"color:black\">";
	public static final String ColorBlackThemeSTag = "<span style=\"color:white\">";
	private static final String ColorContraWhiteTheme = "<span style=\"color:blue\">";
	private static final String ColorContraBlackTheme = "<span style=\"color:yellow\">";
	
	private int mViewThemeMode;
	/**
	 * Created on the first getInstance call and shared afterward; the mode starts as WHITETHEME.
	 */
	private static ViewModeThemeHlper mInstance;
	
	private ViewModeThemeHlper () {
		mViewThemeMode = THEMEDEFINE.WHITETHEME;
	}
	
	public static ViewModeThemeHlper getInstance() {
		if ( mInstance == null )
			mInstance = new ViewModeThemeHlper();
		
		return mInstance;
	}
	
	public void setViewThemeMode(int tag) {
		mViewThemeMode = tag;
	}
	
	public void setWebViewBackground (WebView webView) {
		// Cleared to transparent first, so a mode matching no case leaves a transparent background
		// instead of the previous one.
		webView.setBackgroundColor(Color.TRANSPARENT);
		
		if ( mViewThemeMode == THEMEDEFINE.BLACKTHEME )
			webView.setBackgroundColor(Color.BLACK);
		else if ( mViewThemeMode == THEMEDEFINE.WHITETHEME )
			webView.setBackgroundResource(R.drawable.webveiw_white_background);
		else if ( mViewThemeMode == THEMEDEFINE.MaterialTHEME )
			webView.setBackgroundResource(R.drawable.text_theme_01);
	}

	public void setMainPopupBackground(ImageButton MoreBtnOnMain) {
		switch (mViewThemeMode) {
		case THEMEDEFINE.WHITETHEME:

			break;
		case THEMEDEFINE.BLACKTHEME:
			
		case THEMEDEFINE.MaterialTHEME:
			
			break;
		}
	}
	
	/**
	 * isRight picks the right or left arrow drawable; the material theme reuses the white arrows,
	 * and a null Boolean would throw when unboxed.
	 */
	public void setNaviBtnBackground(ImageButton navigationBtn, Boolean isRight) {
		if ( isRight ) {
			if ( mViewThemeMode == THEMEDEFINE.WHITETHEME )
				navigationBtn.setBackgroundResource(R.drawable.btn_navi_right_white_event);
			else if ( mViewThemeMode == THEMEDEFINE.BLACKTHEME )
				navigationBtn.setBackgroundResource(R.drawable.btn_navi_right_black_event);
			else if ( mViewThemeMode == THEMEDEFINE.MaterialTHEME ) 
				navigationBtn.setBackgroundResource(R.drawable.btn_navi_right_white_event);
		}
		else {
			if ( mViewThemeMode == THEMEDEFINE.WHITETHEME )
				navigationBtn.setBackgroundResource(R.drawable.btn_navi_left_white_event);
			else if ( mViewThemeMode == THEMEDEFINE.BLACKTHEME )
				navigationBtn.setBackgroundResource(R.drawable.btn_navi_left_black_event);	
			else if ( mViewThemeMode == THEMEDEFINE.MaterialTHEME )
				navigationBtn.setBackgroundResource(R.drawable.btn_navi_left_white_event);
		}
	}
	
	/**
	 * Shared by the contents list and the bottom menu so both use the same background per mode:
	 * the white drawable, solid black, or the material drawable.
	 */
	private void setCommonBakcground(View tarView, Activity activty) {
		if (mViewThemeMode == THEMEDEFINE.WHITETHEME)
			tarView.setBackgroundResource(R.drawable.webveiw_white_background);
		else if (mViewThemeMode == THEMEDEFINE.BLACKTHEME)
			tarView.setBackgroundColor(Color.BLACK);
		else if (mViewThemeMode == THEMEDEFINE.MaterialTHEME)
			tarView.setBackgroundResource(R.drawable.text_theme_01);	
	}
	
	private void setCommonTextColor(TextView tv) {
		if (mViewThemeMode == THEMEDEFINE.WHITETHEME)
			tv.setTextColor(Color.BLACK);
		else if (mViewThemeMode == THEMEDEFINE.BLACKTHEME)
			tv.setTextColor(Color.WHITE);
		else if (mViewThemeMode == THEMEDEFINE.MaterialTHEME)
			tv.setTextColor(Color.BLACK);
	}
	
	//목차리스트 전용 메서드
	public void setMcheynelistTextColor(TextView tv) {
		setCommonTextColor(tv);
	}

	//목차리스트 전용 메서드
	public void setMcheynelistBackground(ScrollView scrollview, Activity activity) {
		setCommonBakcground(scrollview, activity);
	}
	
	/**
	 * Dark gray on white and material, light gray on black, keeping secondary buttons less
	 * prominent than body text.
	 */
	private void setCommonGrayTextColor(TextView tv) {
		if (mViewThemeMode == THEMEDEFINE.WHITETHEME)
			tv.setTextColor(Color.DKGRAY);
		else if (mViewThemeMode == THEMEDEFINE.BLACKTHEME)
			tv.setTextColor(Color.LTGRAY);
		else if (mViewThemeMode == THEMEDEFINE.MaterialTHEME)
			tv.setTextColor(Color.DKGRAY);
	}
	
	//하단 본문 화면 전용 메서드
	public void setBottomMenuTextColor(Button btn) {
		setCommonGrayTextColor(btn);
	}
	
	//상단 UI 컨트롤 버튼 중 대조본문 보기 버튼
	public void setHeaderContraBtnTextColor(Button btn) {
		setCommonGrayTextColor(btn);
	}
	
	//제목 영역과 하단의 컨트롤 버튼 영역 전용 메서드
	public void setBottomMenuBackground(LinearLayout menuLayout, Activity activty) {
		setCommonBakcground(menuLayout, activty);
	}
	
	//우측 드로어 리스트바
	public void setDrawerBackground(LinearLayout drawerTab, Activity activty) {
		// Unlike the common background, the black theme here uses the title_bg drawable instead of
		// solid black.
		if (mViewThemeMode == THEMEDEFINE.WHITETHEME)
			drawerTab.setBackgroundResource(R.drawable.webveiw_white_background);
		else if (mViewThemeMode == THEMEDEFINE.BLACKTHEME)
			drawerTab.setBackgroundResource(R.drawable.title_bg);
		else if (mViewThemeMode == THEMEDEFINE.MaterialTHEME)
			drawerTab.setBackgroundResource(R.drawable.text_theme_01);	
	}
	
	public void setDrawerTextColor(TextView tv) {
		setCommonTextColor(tv);
	}
	
	
	//getter
	public String getWebViewTextColor() {
		// Black text for white and material, white text for black; null if the mode is none of
		// these.
		String colorTag = null;
		
		if (mViewThemeMode == THEMEDEFINE.WHITETHEME)
			colorTag = ColorWhiteThemeSTag;
		else if (mViewThemeMode == THEMEDEFINE.BLACKTHEME)
			colorTag = ColorBlackThemeSTag;
		else if (mViewThemeMode == THEMEDEFINE.MaterialTHEME)
			colorTag = ColorWhiteThemeSTag;
		
		return colorTag;
	}
	
	/**
	 * Color for the contrast text: blue on white and material, yellow on black.
	 */
	public String getWebViewContraTextColor() {
		String colorTag = null;
		
		if (mViewThemeMode == THEMEDEFINE.WHITETHEME)
			colorTag = ColorContraWhiteTheme;
		else if (mViewThemeMode == THEMEDEFINE.BLACKTHEME)
			colorTag = ColorContraBlackTheme;
		else if (mViewThemeMode == THEMEDEFINE.MaterialTHEME)
			colorTag = ColorContraWhiteTheme;
		
		return colorTag;
	}
	
	
	/**
	 * The values accepted by setViewThemeMode and compared throughout the class.
	 */
	public interface THEMEDEFINE {
		int WHITETHEME = 0;
		int BLACKTHEME = 1;
		int MaterialTHEME = 2;
	}
}
