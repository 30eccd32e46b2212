/*
 * Runs the main activity's bottom menu. It wires the search, bookmark, chapter/memo and mcheyne
 * buttons to one click listener. It creates the sub-panels and the TTS bar and forwards lifecycle
 * calls to them. Showing or hiding the menu is refused while the header is in Find mode or a
 * sub-panel is open, and hiding the menu also closes both sub-panels. The chapter/memo and mcheyne
 * panels are kept apart by closing one before toggling the other.
 */
package com.telrotra.bibleread.bottomview;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telrotra.bibleread.MacDataDefine;
import com.telrotra.bibleread.R;
import com.telrotra.bibleread.activity.BookMarkActivity;
import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.bibleread.common.ViewModeThemeHlper;
import com.telrotra.bibleread.contentview.ContentViewControll;
import com.telrotra.bibleread.headerview.HeaderViewManager;
import com.telrotra.utils.DefineName;

/*
 * 개요:
 * 		- Bottom View 총괄관리
 * 설명:
 * 		- Bottom View 관련 클래스들을 통제 
 * 		   Main Activity와 관계가 강함
 *  	- 해당 컨테이너와 클래스 정의
 *  	- 해당 컨테이너 Show/HIde 컨트롤
 *  	- 해당 컨테이너 Sub Data 컨트롤 ( Memo Refresh )
 *  	- 해당 컨테이너 Sub Bar 컨트롤 ( Chapter, Memo 등 Bar  )
*/

public class BottomViewManager {
	private LinearLayout m_contatinerView = null;
	private BottomListChapterMemo m_BottomLstChapterMemo = null;
	private ContentViewControll m_contentViewCntl = null;
	/**
	 * Its view mode gates show/hide: in Find mode the menu's visibility is left as it is.
	 */
	private HeaderViewManager	m_HeaderViewMgr = null;
	private BottomMcheyneList m_BottomMcheyneList = null;
	private BottomNaviMgr	  m_BottomNaviMgr = null;
	private BottomTTS mBottomTTS=null;
	private MainActivity	m_MainActivity = null;
	
	public BottomViewManager(MainActivity mainActivity,HeaderViewManager headerViewMgr)
	{
		m_MainActivity = mainActivity;
		m_HeaderViewMgr = headerViewMgr;
		initCntl();
		
	}
	
	public BottomTTS getTTSManager(){
		return mBottomTTS;
	}
	
	public void showTTSbar(){	
		if(mBottomTTS!=null){
			mBottomTTS.show();
		}
	}
	
	public void onResume(){
		if(mBottomTTS!=null){
			mBottomTTS.onResume();
		}	
	}
	
	public void onPause() {
		if(mBottomTTS!=null){
			mBottomTTS.onPause();
		}
	}
	
	public void hideTTSbar(){
		if(mBottomTTS!=null){
			mBottomTTS.hide();
		}
	}
	
	/**
	 * Forwards destruction to both sub-panels and to the TTS bar, which shuts its speech engine
	 * down.
	 */
	public void onDestroy() {
		m_BottomLstChapterMemo.onDestroy();
		m_BottomMcheyneList.onDestroy();
		mBottomTTS.onDestory();
	}
	
	public void show( )
	{
		if( m_contatinerView.getVisibility() != View.VISIBLE)
			m_contatinerView.setVisibility(View.VISIBLE);
	}
	
	public void showHide( )
	{
		// Both guards leave the menu unchanged while search mode is active or a sub-panel is open.
		if(m_HeaderViewMgr.getViewMode() == HeaderViewManager.ViewMODE.Find )
			return;
		if( isOpenSubMenu() == true )
			return;
		
		// Toggles the menu: a visible menu goes through hide(), which also closes the sub-panels.
		if( m_contatinerView.getVisibility() != View.VISIBLE)
			m_contatinerView.setVisibility(View.VISIBLE);
		else
		{
			hide();
		}
	}
	
	public void hide()
	{
		if(m_HeaderViewMgr.getViewMode() == HeaderViewManager.ViewMODE.Find )
			return;
		if( isOpenSubMenu() == true )
			return;
		// The sub-panels are closed only when the container actually changes from visible to gone.
		if( m_contatinerView.getVisibility() != View.GONE) {
			m_contatinerView.setVisibility(View.GONE);
			m_BottomMcheyneList.hide(); 
			m_BottomLstChapterMemo.hideMemo();
		}
	}
	
	public Boolean isOpenSubMenu()
	{
		// True if either sub-panel is open.
		if( m_BottomLstChapterMemo.isOpen() == true)
			return true;
		if( m_BottomMcheyneList.isOpen() == true)
			return true;
		return false;
	}
	public void closeSubMenu( )
	{
		if( m_BottomLstChapterMemo.isOpen() == true)
			m_BottomLstChapterMemo.hideMemo() ;
		if( m_BottomMcheyneList.isOpen() == true)
			m_BottomMcheyneList.hide();
	}

	/**
	 * Must be called before the bookmark button is pressed, because its click handler reads the
	 * current book and chapter from this controller.
	 */
	public void setContentCntl(ContentViewControll contentCntl) {
		m_contentViewCntl = contentCntl;
	}

	public void displayMecheynInfo( int day, int month, String textbody, String chapter) {
		m_BottomMcheyneList.displayMcheyneInfo(day, month, textbody, chapter );
	}
		
	//====================================================
	// initialize Cntl
	//==================================================== 
	private void initCntl()
	{
		// The click listener field already exists here, since Java runs field initializers before
		// the constructor body even when the field is declared further down.
		connectContltoClickListner(R.id.main_bottom_search_btn);
		connectContltoClickListner(R.id.main_bottom_bookmark_btn);
		connectContltoClickListner(R.id.main_bottom_list_chapter_memo_btn);
		connectContltoClickListner(R.id.main_bottom_mcheyne_btn);
		// show, hide and showHide all read this container, so it must be found here.
		m_contatinerView = (LinearLayout) m_MainActivity.findViewById(R.id.main_bottom_Linar_layout);
		ViewModeThemeHlper.getInstance().setBottomMenuBackground(m_contatinerView, m_MainActivity);
	
		m_BottomLstChapterMemo = new BottomListChapterMemo(m_MainActivity, m_HeaderViewMgr);
		m_BottomMcheyneList = new BottomMcheyneList(m_MainActivity, m_HeaderViewMgr);
		m_BottomNaviMgr = new BottomNaviMgr(m_MainActivity, m_HeaderViewMgr);
		// The TTS bar looks up its own views and reads its preferences from the activity in its
		// constructor.
		mBottomTTS = new BottomTTS(m_MainActivity);
	}

	private Button connectContltoClickListner(int controlID) 
	{
		Button  bottomBtn;
		bottomBtn = (Button) m_MainActivity.findViewById(controlID);
		bottomBtn.setOnClickListener(m_CommonClickListner);
		ViewModeThemeHlper.getInstance().setBottomMenuTextColor(bottomBtn);
		return bottomBtn;
	}
	
	private View.OnClickListener m_CommonClickListner = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent;
			switch(v.getId()){
			case R.id.main_bottom_search_btn :
				m_HeaderViewMgr.setViewMode(HeaderViewManager.ViewMODE.Find);
				break;
			case R.id.main_bottom_bookmark_btn :
				intent = new Intent(m_MainActivity, BookMarkActivity.class);
				// The current book index picks the name from DefineName.BIBLTEXT, sent with the
				// chapter number as intent extras.
				intent.putExtra(MacDataDefine.AddBookMarkIntent.INTENT_BOOK_MARK_LIST, DefineName.BIBLTEXT[ m_contentViewCntl.getNBibleList() ] );
				intent.putExtra(MacDataDefine.AddBookMarkIntent.INTENT_BOOK_MARK_CHAPTER, m_contentViewCntl.getNBibleChapter() );
				// The request code identifies this result in the main activity's onActivityResult.
				m_MainActivity.startActivityForResult(intent, MacDataDefine.INTENT_FLAG.INTENT_BOOK_MARK);
				break;	
			case R.id.main_bottom_list_chapter_memo_btn :
				// Closing the mcheyne panel first keeps at most one of the two panels open.
				m_BottomMcheyneList.hide(); 
				m_BottomLstChapterMemo.showHideMemo(); 
				break;
			case R.id.main_bottom_mcheyne_btn :
				// Same rule the other way: the memo panel is closed before the mcheyne panel is
				// toggled.
				m_BottomLstChapterMemo.hideMemo();
				m_BottomMcheyneList.showHide();
				break;				
			}
		}
	};
	
	
	public void loadBibleListChapter(int bibleNameIndex, int chapterIndex){
		// Passes the book index and chapter index straight to the chapter/memo panel to load its
		// list.
		m_BottomLstChapterMemo.loadBibleListChapterMemo(bibleNameIndex,chapterIndex);
	}
}
