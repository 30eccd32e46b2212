/*
 * Ties a Bible content database manager to a view manager: setters push version, comparison
 * version, book list and chapter into the database manager, and when it reports a change the
 * chapter text is read back and handed to the view, the bottom bar and the text-to-speech manager.
 * A comparison flag decides whether a second version's text is fetched with the main one and which
 * view overloads are called. Multi-chapter displays move the database manager's single current
 * chapter to fetch each chapter, then put the first chapter back. onPause saves the current
 * position and versions to preferences.
 */
package com.telrotra.bibleread.contentview;

import com.telrotra.bibleread.RunTimeConfig;
import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.bibleread.bottomview.BottomViewManager;
import com.telrotra.bibleread.contentview.db.BibleSerchInfo;
import com.telrotra.bibleread.contentview.db.ContentViewDbManager;

import java.util.ArrayList;

//DB 컨트롤러와 뷰 매니저 컨트롤
public class ContentViewControll {
	private ContentViewManager m_ViewManager 		= null;
	private ContentViewDbManager m_DbManager 		= null;
	private	MainActivity m_parentActivity			= null;
	
	/**
	 * When true, every display path also reads the comparison version's text and uses the
	 * paired-list view overloads; onPause saves the comparison version only in this case.
	 */
	private Boolean	m_bCompareVersion 				= false;		
	
	/**
	 * Optional; every use is null-checked, so content still displays when no bottom bar has been
	 * attached.
	 */
	private	BottomViewManager m_bottomViewManager	= null;
	
	//생성자
	public ContentViewControll(ContentViewManager.ContentViewType type, MainActivity parentActivity) 
	{
		m_parentActivity = parentActivity;
		m_ViewManager = new ContentViewManager(type, parentActivity);
		m_DbManager = new ContentViewDbManager();  
	}
	
	/**
	 * Turning comparison off also closes the comparison database. Turning it on does nothing else,
	 * so a comparison version still has to be set through setContraDbBible before comparison text
	 * is read.
	 */
	public void setbComapreVersion(Boolean compareVersion)
	{
		m_bCompareVersion = compareVersion;
		if(m_bCompareVersion == false && m_DbManager != null)
		{
			m_DbManager.setContrDBbibleClose();
		}
	}
	
	public void setBottomViewMage(BottomViewManager viewManager)
	{
		m_bottomViewManager = viewManager;
	}
	
	public Boolean getbCompareVersion()
	{
		return m_bCompareVersion;
	}
	
	/**
	 * The bottom bar gets the list and chapter numbers before the text is drawn, and
	 * text-to-speech is set last from the same main-version chapter.
	 */
	private void displayContent()
	{
		//바텀 View에 옵션메뉴 설정치 표시
		if(m_bottomViewManager != null)
			m_bottomViewManager.loadBibleListChapter(getNBibleList(), getNBibleChapter());
		//DB에서 이자에 맞는 리스트, 챕터에 해당하는 내용을 가져온다.
		if(m_bCompareVersion)
			m_ViewManager.display(m_DbManager.getContentChapterStr(), m_DbManager.getContraContentChapterStr());
		else
			m_ViewManager.display(m_DbManager.getContentChapterStr());		
		
		TTSSetting();
	}

	public void displayEmpty()
	{
		m_ViewManager.display(null);
	}
	
	// 성경 검색 결과를 보여준다.
	public void displaySearchResult(String searchStr, int viewNumber)
	{
		// viewNumber goes to the database manager with the search string, and its result list goes
		// straight to the current view.
		ArrayList<BibleSerchInfo> searchResultInfo = m_DbManager.getResultSearchInfo(searchStr, viewNumber);
		m_ViewManager.dislaySearchString(searchResultInfo);
	}
	
	// 성경 검색 결과를 다음 결과를 보여준다.
	public void displaySearchNext()
	{
		ArrayList<BibleSerchInfo> searchResultInfo = m_DbManager.getResultNextSearchInfo(true);
		m_ViewManager.dislaySearchString(searchResultInfo);
	}
	
	// 성경 검색 결과를 이전 결과를 보여준다.
	public void displaySearchPrev()
	{
		// Same database call as for the next results, with false selecting the previous results
		// instead of true.
		ArrayList<BibleSerchInfo> searchResultInfo = m_DbManager.getResultNextSearchInfo(false);
		m_ViewManager.dislaySearchString(searchResultInfo);
	}

	// DB list 번호 getter
	public int getNBibleList()
	{
		return m_DbManager.getNList();
	}
	
	// DB Chapter 번호 getter
	public int getNBibleChapter()
	{
		return m_DbManager.getNChapter();
	}
	
	public void onDestroy()
	{
		m_DbManager.onDestroy();
	}
	
	public void onPause()
	{
		// Preference에 컨탠츠 설정치 저장
		RunTimeConfig config = RunTimeConfig.getInstance();
		config.setIntPreference(m_parentActivity, RunTimeConfig.BIBLE_TEXT, m_DbManager.getNList());
		// The chapter is stored one lower than the database manager reports, for example chapter 3
		// is saved as 2.
		config.setIntPreference(m_parentActivity, RunTimeConfig.BIBLE_CHAPTER, m_DbManager.getNChapter()-1);
		
		config.setStringPreference(m_parentActivity, RunTimeConfig.BIBLE_VERSION, m_DbManager.getVersionStr());
		config.setBooleanPreference(m_parentActivity, RunTimeConfig.HAS_CONTRAST, m_bCompareVersion);
		// With comparison off, the stored comparison version preference is left as it was.
		if(m_bCompareVersion)
			config.setStringPreference(m_parentActivity, RunTimeConfig.BIBLE_CONTRA_VERSION, m_DbManager.getCompareVersionStr());
	}
	
	public void setContentViewTheme()
	{
		/* 컨탠츠 표시 테마 설정시 이 함수 사용 */
	}
	
	public void setViewMode(ContentViewManager.ContentViewType viewType)
	{
		m_ViewManager.setViewType(viewType);
	}

	/**
	 * Unlike the single-value setters, this always redraws, whatever the database manager returns.
	 * A null ContraVersion turns comparison off, which also closes the comparison database.
	 */
	public void setBibleFull(String version, String ContraVersion, int listNum, int chapterNum)
	{
		m_DbManager.setDbBibleVersion(version);
		if(ContraVersion != null)
		{
			setbComapreVersion(true);
			m_DbManager.setContraDbBible(ContraVersion);
		}
		else
		{
			setbComapreVersion(false);
		}
		m_DbManager.setListNum(listNum);
		m_DbManager.setChapterNum(chapterNum);
		
		displayContent();
	}
	
	public void refresh()
	{
		displayContent();
	}
	
	// 성경 버전을 설정한다.
	public void setBibleVersion(String VersionStr)
	{
		// A false return leaves the screen showing the earlier content.
		if(m_DbManager.setDbBibleVersion(VersionStr))
			displayContent();
	}
	
	// 비교 버전을 설정한다.
	public void setContraBibleVersion(String ContraVersionStr)
	{
		// The flag is set before the database is asked to open the version, so it stays true even
		// if setContraDbBible returns false.
		setbComapreVersion(true);
		if(m_DbManager.setContraDbBible(ContraVersionStr))
			displayContent();
	}
	
	// 성경 리스트를 설정한다.
	public void setBibleList(int listNum)
	{
		if(m_DbManager.setListNum(listNum))
			displayContent();
	}
	
	// 성경 챕터를 설정한다.
	public void setBibleChapter(int chapterNum)
	{
		if(m_DbManager.setChapterNum(chapterNum))
			displayContent();
	}
	
	// TTS 설정을 한다.
	public void TTSSetting()
	{	
		// Speech is set only from the main version's chapter text, never from the comparison text.
		if(m_bottomViewManager != null && m_bottomViewManager.getTTSManager() != null)
		{
			m_bottomViewManager.getTTSManager().TTSSetting(m_DbManager.getContentChapterStr());
		}
	}
	
	// 성경 리스트를 설정한다.
	public void setBibleListChapter(int listNum, int chapterNum)
	{
		// Both setters run even when the first already reports a change, so list and chapter are
		// both applied. For example, an unchanged list with chapter 5 becoming 6 gives one redraw.
		Boolean bUpdate = false;
		if(m_DbManager.setListNum(listNum))
			bUpdate = true;
		if(m_DbManager.setChapterNum(chapterNum))
			bUpdate = true;
		
		if(bUpdate)
			displayContent();
	}
	
	/**
	 * Return values of the setters are ignored here, so the two chapters are always fetched and
	 * shown. The bottom bar is not updated on this path.
	 */
	public void setBibleListChapter(int listNum, 
									int chapterNum, 
									int nextChapterNum)
	{
		m_DbManager.setListNum(listNum);
		m_DbManager.setChapterNum(chapterNum);
		
		//DB에서 이자에 맞는 리스트, 챕터에 해당하는 내용을 가져온다.
		ArrayList<String> firstList = m_DbManager.getContentChapterStr();
		ArrayList<String> firstContralList = null;
		if(m_bCompareVersion)
			firstContralList = m_DbManager.getContraContentChapterStr();
		
		// The database manager holds one current chapter, so it has to be moved to read the second
		// chapter. It is moved back at the end of the method so getNBibleChapter and onPause
		// report the first chapter.
		m_DbManager.setChapterNum(nextChapterNum);
		
		//DB에서 이자에 맞는 리스트, 챕터에 해당하는 내용을 가져온다.
		ArrayList<String> nextList = m_DbManager.getContentChapterStr();
		ArrayList<String> nextContralList = null;
		if(m_bCompareVersion)
			nextContralList = m_DbManager.getContraContentChapterStr();

		// 화면 보여주기	
		if(m_bCompareVersion)
			m_ViewManager.displayTwoChapter(firstList, firstContralList, nextList, nextContralList);
		else
			m_ViewManager.displayTwoChapter(firstList, nextList);
		
		// TTS 설정
		if(m_bottomViewManager != null && m_bottomViewManager.getTTSManager() != null)
			m_bottomViewManager.getTTSManager().TTSSetting(firstList, nextList);

		m_DbManager.setChapterNum(chapterNum);	// 초기 값으로 설정해준다.
	}
	
	/**
	 * Same pattern as the two-chapter version, with the current chapter moved twice and restored
	 * to chapterNum at the end. Speech gets the three main-version lists.
	 */
	public void setBibleListChapter(int listNum, 
									int chapterNum,
									int secondChapterNum,
									int thirdChapterNum)
	{
		m_DbManager.setListNum(listNum);
		m_DbManager.setChapterNum(chapterNum);
		
		//DB에서 이자에 맞는 리스트, 챕터에 해당하는 내용을 가져온다.
		ArrayList<String> firstChapterList = m_DbManager.getContentChapterStr();
		ArrayList<String> firstContraList = null;
		if(m_bCompareVersion)
			firstContraList = m_DbManager.getContraContentChapterStr();
		
		m_DbManager.setChapterNum(secondChapterNum);
		
		//DB에서 이자에 맞는 리스트, 챕터에 해당하는 내용을 가져온다.
		ArrayList<String> secondChapterList = m_DbManager.getContentChapterStr();
		ArrayList<String> secondContraList = null;
		if(m_bCompareVersion)
			secondContraList = m_DbManager.getContraContentChapterStr();

		m_DbManager.setChapterNum(thirdChapterNum);
		
		//DB에서 이자에 맞는 리스트, 챕터에 해당하는 내용을 가져온다.
		ArrayList<String> thirdChapterList = m_DbManager.getContentChapterStr();
		ArrayList<String> thirdContraList = null;
		if(m_bCompareVersion)
			thirdContraList = m_DbManager.getContraContentChapterStr();
		
		// 화면 보여주기	
		if(m_bCompareVersion)
			m_ViewManager.displayThirdChapter(firstChapterList, firstContraList, secondChapterList, secondContraList, thirdChapterList, thirdContraList);
		else
			m_ViewManager.displayThirdChapter(firstChapterList, secondChapterList, thirdChapterList);
		
		// TTS 설정
		if(m_bottomViewManager != null && m_bottomViewManager.getTTSManager() != null)
			m_bottomViewManager.getTTSManager().TTSSetting(firstChapterList, secondChapterList, thirdChapterList);

		m_DbManager.setChapterNum(chapterNum);	// 초기 값으로 설정해준다.
	}
}
