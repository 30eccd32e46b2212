/*
 * Forwards display and search calls from the controller to a single current view, which is a
 * ContentWebView created once and bound to the activity. Each public method passes its lists
 * unchanged to that view. Whatever view type is requested, the web view is the one shown.
 */
package com.telrotra.bibleread.contentview;

import android.app.Activity;

import com.telrotra.bibleread.contentview.db.BibleSerchInfo;
import com.telrotra.bibleread.contentview.option.ContentViewBase;
import com.telrotra.bibleread.contentview.option.ContentWebView;

import java.util.ArrayList;

public class ContentViewManager {
	/**
	 * Both values are accepted by the constructor and setViewType, but either one leads to the web
	 * view.
	 */
	public enum ContentViewType
	{
		WebView,
		TextView
	}
	
	private Activity m_activity							= null;
	/**
	 * Assigned in the constructor through createCntViewType, so the forwarding methods have a view
	 * as soon as construction finishes.
	 */
	private ContentViewBase m_NowShoingView 			= null;
	/**
	 * Built on the first call and then reused, so setContentView on the activity runs only once.
	 */
	private ContentWebView m_ContentWebView				= null;
	
	//생성자
	public ContentViewManager(ContentViewType viewType, Activity parentActivity)
	{
		m_activity 		= parentActivity;
		createCntViewType(viewType);
	}
	
	/**
	 * Passing TextView still leaves the web view as the current view.
	 */
	public void setViewType(ContentViewType viewType)
	{
		createCntViewType(viewType);
	}
	
	public void dislaySearchString(ArrayList<BibleSerchInfo> searchlist)
	{
		m_NowShoingView.dislaySearchString(searchlist);
	}
		
	// 리스트를 받아서 화면에 표시해 준다.
	public void display(ArrayList<String> aryContentInfo)
	{
		m_NowShoingView.display(aryContentInfo);
	}
	
	// 리스트(비교)를 받아서 화면에 표시해 준다.
	public void display(ArrayList<String> aryContentInfo, ArrayList<String> contraContentInfo)
	{
		m_NowShoingView.display(aryContentInfo, contraContentInfo);
	}
	
	// 두개의 리스트를 받아서 화면에 표시해 준다.
	public void displayTwoChapter(ArrayList<String> aryContentInfo, ArrayList<String> nextContentInfo)
	{
		m_NowShoingView.displayTwoChapter(aryContentInfo, nextContentInfo);
	}
	
	// 두개의 리스트(비교)를 받아서 화면에 표시해 준다.
	public void displayTwoChapter(ArrayList<String> aryContentInfo, ArrayList<String> contraContentInfo,
								ArrayList<String> nextContentInfo, ArrayList<String> nextcontraContentInfo)
	{
		m_NowShoingView.displayTwoChapter(aryContentInfo, contraContentInfo, nextContentInfo, nextcontraContentInfo);
	}
	
	// 세개의 리스트를 받아서 화면에 표시해 준다.
	public void displayThirdChapter(ArrayList<String> aryContentInfo, ArrayList<String> nextContentInfo, ArrayList<String> thirdContentInfo)
	{
		m_NowShoingView.displayThirdChapter(aryContentInfo, nextContentInfo, thirdContentInfo);
	}
	
	// 세개의 리스트(비교)를 받아서 화면에 표시해 준다.
	public void displayThirdChapter(ArrayList<String> aryContentInfo, ArrayList<String> contraContentInfo,
								ArrayList<String> nextContentInfo, ArrayList<String> nextcontraContentInfo,
								ArrayList<String> thirdContentInfo, ArrayList<String> thirdcontraContentInfo)
	{
		m_NowShoingView.displayThirdChapter(aryContentInfo, contraContentInfo, nextContentInfo, nextcontraContentInfo, thirdContentInfo, thirdcontraContentInfo);
	}
	
	// 뷰 셋팅 - 요청된 타입과 관계없이 웹뷰를 사용한다.
	private void createCntViewType(ContentViewType viewType)
	{
		if(m_ContentWebView == null)
		{
			m_ContentWebView = new ContentWebView();
			m_ContentWebView.setContentView(m_activity);	
		}
		
		setShowingView(ContentViewType.WebView);
	}
	
	// 현재 표시할 뷰 설정
	private void setShowingView(ContentViewType viewType)
	{
		// Whatever the argument, the current view becomes the web view.
		m_NowShoingView = m_ContentWebView;
	}
}
