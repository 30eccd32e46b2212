/*
 * Settings screen where the user picks a reading font size, a colour theme, a speech rate and
 * whether speech continues, with a WebView that previews the font size and theme. initControl
 * binds every button, loads the four saved integers from RunTimeConfig, marks one button in each
 * group as selected and renders the first preview. Each click goes through onClick to a setter
 * that stores the new value in a field and reselects exactly one button in that group; the font
 * and theme setters also rebuild the preview. Nothing is saved until the done button calls
 * setDone, which writes all four values and closes the screen with RESULT_OK.
 */
package com.telrotra.bibleread.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrotra.bibleread.MyApplication;
import com.telrotra.bibleread.R;
import com.telrotra.bibleread.RunTimeConfig;
import com.telrotra.bibleread.common.ViewModeThemeHlper;
import com.telrotra.utils.Utils;

import java.util.ArrayList;

public class SettingActivity extends Activity implements View.OnClickListener {

	public RunTimeConfig mPreferceConfig;
	private String mPreviewString;
	private ArrayList<TextView> m_FontsizeList;
	private ArrayList<TextView> m_viewThemeList;
	private ArrayList<TextView> mTTSRateList;
	private ArrayList<TextView> mTTSContiuneOnList;

	/**
	 * These tags wrap the preview text, with the size number placed between FontSizeStartTag and
	 * the closing ">".
	 */
	private static final String FontSizeStartTag ="<FONT SIZE=";
	private static final String FontSizeENDTag ="</FONT>";

	private TextView m_tvFont1;
	private TextView m_tvFont2;
	private TextView m_tvFont3;
	private TextView m_tvFont4;
	private TextView m_tvFont5;
	private TextView m_tvFont6;

	private TextView m_whiteTheme;
	private TextView m_blackTheme;
	private TextView m_materialTheme;

	private TextView mTTSRate75;
	private TextView mTTSRate1;
	private TextView mTTSRate125;
	private TextView mTTSRate15;
	private TextView mTTSRate2;

	private ImageView m_btnDone;

	private WebView mWebView;
	/**
	 * Opening span that sets the text colour for the current theme; setWebViewTheme assigns it, so
	 * that call has to come before any preview string is built.
	 */
	private String ColorThemeSTag;

	/**
	 * Defaults used when no preference is stored: font size is the HTML FONT SIZE value (2 to 7),
	 * the rate is an index into the five rate buttons, continue uses 0 for on and 1 for off, and
	 * theme is an index into the three theme buttons.
	 */
	private int m_nFontSize = 3;
	private int mNTTSRate =1;
	private int mNTTSContinue =1;
	private int mViewThemeMode=0;

	/**
	 * Kept so the anonymous click listener below can start an activity, because inside that
	 * listener "this" is the listener.
	 */
	private Activity mActivity = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPreferceConfig = RunTimeConfig.getInstance();

		// Android requires window features to be requested before setContentView, so this call has
		// to stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.setting_activity);
		// Runs after setContentView because it looks up views in the inflated layout.
		initControl();

			if(Utils.isFreeVersion((MyApplication)getApplication())) {
				ImageView myContineView = (ImageView) findViewById(R.id.ad_selah);
				myContineView.setVisibility(View.VISIBLE);
				myContineView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String url = "http://blog.example/user";
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						mActivity.startActivity(intent);
					}
				});
			}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		// The font buttons map to sizes 2 through 7, and the rate buttons map to list indices 0
		// through 4 in the same order as mTTSRateList.
		switch(v.getId()){
			case R.id.tv_fontsize1:
				setFontSizeSelected(2);
				break;
			case R.id.tv_fontsize2:
				setFontSizeSelected(3);
				break;
			case R.id.tv_fontsize3:
				setFontSizeSelected(4);
				break;
			case R.id.tv_fontsize4:
				setFontSizeSelected(5);
				break;
			case R.id.tv_fontsize5:
				setFontSizeSelected(6);
				break;
			case R.id.tv_fontsize6:
				setFontSizeSelected(7);
				break;
			case R.id.tts_rate_0_75:
				setTTSRateSelected(0);
				break;
			case R.id.tts_rate_1:
				setTTSRateSelected(1);
				break;
			case R.id.tts_rate_1_25:
				setTTSRateSelected(2);
				break;
			case R.id.tts_rate_1_5:
				setTTSRateSelected(3);
				break;
			case R.id.tts_rate_2:
				setTTSRateSelected(4);
				break;
			case R.id.btnDone:
				setDone();
				break;
			case R.id.tv_white_theme:
				setViewTheme(ViewModeThemeHlper.THEMEDEFINE.WHITETHEME);
				break;
			case R.id.tv_black_theme:
				setViewTheme(ViewModeThemeHlper.THEMEDEFINE.BLACKTHEME);
				break;
			case R.id.tv_material_theme:
				setViewTheme(ViewModeThemeHlper.THEMEDEFINE.MaterialTHEME);
				break;
			case R.id.tts_continue_on:
				setTTSConinute(0);
				break;
			case R.id.tts_continue_off:
				setTTSConinute(1);
				break;
		}

	}

	private void initControl() {

		m_tvFont1 = (TextView)findViewById(R.id.tv_fontsize1);
		m_tvFont2 = (TextView)findViewById(R.id.tv_fontsize2);
		m_tvFont3 = (TextView)findViewById(R.id.tv_fontsize3);
		m_tvFont4 = (TextView)findViewById(R.id.tv_fontsize4);
		m_tvFont5 = (TextView)findViewById(R.id.tv_fontsize5);
		m_tvFont6 = (TextView)findViewById(R.id.tv_fontsize6);
		m_whiteTheme = (TextView)findViewById(R.id.tv_white_theme);
		m_blackTheme =(TextView)findViewById(R.id.tv_black_theme);
		m_materialTheme =(TextView)findViewById(R.id.tv_material_theme);
		m_btnDone = (ImageView)findViewById(R.id.btnDone);
		mWebView = (WebView)findViewById(R.id.preview_font);

		mTTSRate75 = (TextView)findViewById(R.id.tts_rate_0_75);
		mTTSRate1 = (TextView)findViewById(R.id.tts_rate_1);
		mTTSRate125 = (TextView)findViewById(R.id.tts_rate_1_25);
		mTTSRate15 = (TextView)findViewById(R.id.tts_rate_1_5);
		mTTSRate2 = (TextView)findViewById(R.id.tts_rate_2);

		mTTSRate75.setOnClickListener(this);
		mTTSRate1.setOnClickListener(this);
		mTTSRate125.setOnClickListener(this);
		mTTSRate15.setOnClickListener(this);
		mTTSRate2.setOnClickListener(this);


		m_tvFont1.setOnClickListener(this);
		m_tvFont2.setOnClickListener(this);
		m_tvFont3.setOnClickListener(this);
		m_tvFont4.setOnClickListener(this);
		m_tvFont5.setOnClickListener(this);
		m_tvFont6.setOnClickListener(this);
		m_btnDone.setOnClickListener(this);
		m_whiteTheme.setOnClickListener(this);
		m_blackTheme.setOnClickListener(this);
		m_materialTheme.setOnClickListener(this);

		mTTSRateList = new ArrayList<TextView>();
		mTTSRateList.add(mTTSRate75);
		mTTSRateList.add(mTTSRate1);
		mTTSRateList.add(mTTSRate125);
		mTTSRateList.add(mTTSRate15);
		mTTSRateList.add(mTTSRate2);

		TextView ttsContinueOn = (TextView)findViewById(R.id.tts_continue_on);
		TextView ttsContinueOff = (TextView)findViewById(R.id.tts_continue_off);

		ttsContinueOn.setOnClickListener(this);
		ttsContinueOff.setOnClickListener(this);

		mTTSContiuneOnList = new ArrayList<TextView> ();
		mTTSContiuneOnList.add(ttsContinueOn);
		mTTSContiuneOnList.add(ttsContinueOff);


		m_FontsizeList = new ArrayList<TextView> ();
		m_FontsizeList.add(m_tvFont1);
		m_FontsizeList.add(m_tvFont2);
		m_FontsizeList.add(m_tvFont3);
		m_FontsizeList.add(m_tvFont4);
		m_FontsizeList.add(m_tvFont5);
		m_FontsizeList.add(m_tvFont6);

		m_viewThemeList = new ArrayList<TextView>();
		m_viewThemeList.add(m_whiteTheme);
		m_viewThemeList.add(m_blackTheme);
		m_viewThemeList.add(m_materialTheme);

		mWebView.getSettings().setBuiltInZoomControls(true);
		// Pinch zoom stays enabled but the on-screen zoom buttons are hidden on Ice Cream Sandwich
		// and later.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			mWebView.getSettings().setDisplayZoomControls(false);

		// Stored values replace the field defaults here, before the selection loops below read
		// them.
		m_nFontSize = mPreferceConfig.getIntPreference(this, RunTimeConfig.SR_FONTSIZE, m_nFontSize);
		mViewThemeMode = mPreferceConfig.getIntPreference(this, RunTimeConfig.BIBLE_THEME, mViewThemeMode);
		mNTTSRate = mPreferceConfig.getIntPreference(this, RunTimeConfig.TTS_RATE, mNTTSRate);
		mNTTSContinue = mPreferceConfig.getIntPreference(this, RunTimeConfig.TTS_CONINUTE, mNTTSContinue);

		// font sizes start at 2, so the first button has index 0
		for(int i = 0; i< m_FontsizeList.size(); i++){
			boolean isSelected =false;
			if(i == (m_nFontSize -2))
				isSelected = true;
			m_FontsizeList.get(i).setSelected(isSelected);
		}

		// The rate, theme and continue groups select by position, so each stored value must match
		// the order the buttons were added to their list (for example theme 1 selects the black
		// button).
		for(int i = 0; i< mTTSRateList.size(); i++){
			boolean isSelected =false;
			if(i == mNTTSRate)
				isSelected = true;
			mTTSRateList.get(i).setSelected(isSelected);
		}

		for(int i = 0; i< m_viewThemeList.size(); i++){
			boolean isSelected =false;
			if(i == mViewThemeMode)
				isSelected = true;
			m_viewThemeList.get(i).setSelected(isSelected);
		}

		for(int i = 0; i< mTTSContiuneOnList.size(); i++){
			boolean isSelected =false;
			if(i == mNTTSContinue)
				isSelected = true;
			mTTSContiuneOnList.get(i).setSelected(isSelected);
		}

		mPreviewString = getResources().getString(R.string.cm_setting_preview_str);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		// Must run before the next line because it sets ColorThemeSTag for the current theme.
		setWebViewTheme();
		// With the white theme and size 3 this gives <span style="color:black"><FONT SIZE=3>
		// followed by the preview text and </FONT>.
		String previewHTMLMessage = ColorThemeSTag + FontSizeStartTag + m_nFontSize + ">"+mPreviewString + FontSizeENDTag;
		mWebView.loadDataWithBaseURL(null, previewHTMLMessage, "text/html", "UTF-8", null);

	}

	private void setWebViewTheme()
	{
		// Clears the page colour so the background set in the matching case shows behind the text.
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		switch (mViewThemeMode){
			case ViewModeThemeHlper.THEMEDEFINE.WHITETHEME:
				ColorThemeSTag="<span style=\"color:black\">";
				mWebView.setBackgroundResource(R.drawable.webveiw_white_background);
				break;
			case ViewModeThemeHlper.THEMEDEFINE.BLACKTHEME:
				ColorThemeSTag="<span style=\"color:white\">";
				mWebView.setBackgroundColor(Color.BLACK);
				break;
			case ViewModeThemeHlper.THEMEDEFINE.MaterialTHEME:
				ColorThemeSTag="<span style=\"color:black\">";
				mWebView.setBackgroundResource(R.drawable.text_theme_01);
				break;
		}
	}

	/**
	 * Only moves the highlight and stores the index; the rate is saved only when setDone runs.
	 */
	public void setTTSRateSelected(int rate)
	{
		mNTTSRate = rate;
		for(int i = 0; i< mTTSRateList.size(); i++){
			boolean isSelected =false;
			if(i == mNTTSRate)
				isSelected = true;
			mTTSRateList.get(i).setSelected(isSelected);
		}
	}

	/**
	 * Turns a size of 2 to 7 into the button index (size minus 2), for example 5 gives index 3,
	 * then highlights that button and redraws the preview.
	 */
	public void setFontSizeSelected(int nAbleFontSize) {
		int nFontSizeIndex = 0;
		switch(nAbleFontSize){
			case 3:
				nFontSizeIndex = 1;
				break;
			case 4:
				nFontSizeIndex = 2;
				break;
			case 5:
				nFontSizeIndex = 3;
				break;
			case 6:
				nFontSizeIndex = 4;
				break;
			case 7:
				nFontSizeIndex = 5;
				break;
			// Size 2 and any value outside 3 to 7 highlight the first button, but m_nFontSize
			// still takes the value that was passed in.
			default:
				nFontSizeIndex = 0;
				break;
		}
		m_nFontSize = nAbleFontSize;

		for(int i = 0; i< m_FontsizeList.size(); i++){
			boolean isSelected =false;
			if(i == nFontSizeIndex)
				isSelected = true;
			m_FontsizeList.get(i).setSelected(isSelected);
		}
		// Called again because the preview string is built from scratch and needs the current
		// colour span.
		setWebViewTheme();
		String previewHTMLMessage = ColorThemeSTag + FontSizeStartTag + m_nFontSize + ">"+mPreviewString + FontSizeENDTag;
		mWebView.loadDataWithBaseURL(null, previewHTMLMessage, "text/html", "UTF-8", null);
	}

	/**
	 * Index 0 highlights the "on" button and 1 the "off" button, matching the order in
	 * mTTSContiuneOnList.
	 */
	private void setTTSConinute(int onoff)
	{
		mNTTSContinue= onoff;
		for(int i = 0; i< mTTSContiuneOnList.size(); i++){
			boolean isSelected =false;
			if(i == mNTTSContinue)
				isSelected = true;
			mTTSContiuneOnList.get(i).setSelected(isSelected);
		}
	}


	/**
	 * The theme constant is used directly as an index into m_viewThemeList, and the preview is
	 * rebuilt so the new colour and background show right away.
	 */
	public void setViewTheme(int viewTheme)
	{
		mViewThemeMode = viewTheme;
		for(int i = 0; i< m_viewThemeList.size(); i++){
			boolean isSelected =false;
			if(i == mViewThemeMode)
				isSelected = true;
			m_viewThemeList.get(i).setSelected(isSelected);
		}
		setWebViewTheme();
		String previewHTMLMessage = ColorThemeSTag + FontSizeStartTag + m_nFontSize + ">"+mPreviewString + FontSizeENDTag;
		mWebView.loadDataWithBaseURL(null, previewHTMLMessage, "text/html", "UTF-8", null);

	}


	/**
	 * The only place the choices are saved; leaving the screen any other way drops the changes
	 * held in the fields.
	 */
	private void setDone() {
		mPreferceConfig.setIntPreference(this, RunTimeConfig.SR_FONTSIZE, m_nFontSize);
		mPreferceConfig.setIntPreference(this, RunTimeConfig.BIBLE_THEME, mViewThemeMode);
		mPreferceConfig.setIntPreference(this, RunTimeConfig.TTS_RATE, mNTTSRate);
		mPreferceConfig.setIntPreference(this, RunTimeConfig.TTS_CONINUTE, mNTTSContinue);

		// Tells the calling activity the settings were confirmed so it can reload them.
		setResult(RESULT_OK, new Intent());
		finish(); // 현재 액티비티 종료 실시
	}

}
