/*
 * Turns Bible chapter text, side-by-side comparison text and search results into HTML strings and
 * shows them in a WebView. setContentView must run first: it binds m_webView, sets up zoom,
 * encoding, background and touch handling, and loads the stored font size, and every display
 * method relies on m_webView and m_activity being set there. Each display variant builds one HTML
 * block per chapter, using conVertFirstHtml or conVertContraFirstHtml, and joins the blocks. It
 * then passes the result to displayWebView, which wraps it in a font-size tag, loads it and
 * scrolls back to the top.
 */
package com.telrotra.bibleread.contentview.option;

import android.app.Activity;
import android.os.Build;
import android.webkit.WebView;

import com.telrotra.bibleread.R;
import com.telrotra.bibleread.RunTimeConfig;
import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.bibleread.common.BibleNameConverter;
import com.telrotra.bibleread.common.ViewModeThemeHlper;
import com.telrotra.bibleread.contentview.ContentViewManager;
import com.telrotra.bibleread.contentview.ContentViewTouchListener;
import com.telrotra.bibleread.contentview.db.BibleSerchInfo;

import java.util.ArrayList;

/**
 * WebView Page display and viewmode.
 * 
 */
public class ContentWebView extends ContentViewBase {
   private static final String TAG = "ContentWebView";
   
   private WebView m_webView = null;
   private RunTimeConfig m_PreferceConfig = null;
   /**
    * Default of 3, passed as the fallback when the preference is read in setContentView;
    * setFontSize only changes what the next display call renders.
    */
   private int m_nFontSize = 3;
   private Activity m_activity;
   
   // W3c tag
   private static final String StartTag = "<html><body>";
   private static final String ColorSearchedSTag = "<span style=\"color:#9A2EFE\">";
   private static final String ColorEndTag = "</span>";
   private static final String PSTag = "<p>";
   private static final String PETag = "</p>";
   private static final String BrTag = "<br>";
   private static final String FontSizeStartTag = "<FONT SIZE=";
   private static final String FontSizeENDTag = "</FONT>";
   private static final String ColorETag = "</span>";
   
   @Override
   public void setContentView(Activity activity) {
      m_activity = activity;
      
      // Every later call on m_webView assumes the activity's layout contains a view with id
      // text_body.
      m_webView = (WebView)activity.findViewById(R.id.text_body);
      
      // Set zoom buttons
      m_webView.getSettings().setBuiltInZoomControls(true);
      // Remove the default zoom button
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
         // On these versions pinch zoom stays enabled while the on-screen zoom buttons are hidden.
         m_webView.getSettings().setDisplayZoomControls(false);
      }
      // Set the character code
      m_webView.getSettings().setDefaultTextEncodingName("utf-8");
      ViewModeThemeHlper.getInstance().setWebViewBackground(m_webView);
      
      // Drag and drop page events
      ContentViewTouchListener dragWebView = new ContentViewTouchListener((MainActivity)activity);
      // The cast means setContentView must be given a MainActivity, or it throws
      // ClassCastException.
      m_webView.setOnTouchListener(dragWebView.m_tochListenr);
      
      // Init Font size
      m_PreferceConfig = RunTimeConfig.getInstance();
      // The current m_nFontSize (3 unless set earlier) is passed as the value to use when no font
      // size is stored.
      m_nFontSize = m_PreferceConfig.getIntPreference(activity, RunTimeConfig.SR_FONTSIZE, m_nFontSize);
   }
   
   @Override
   public ContentViewManager.ContentViewType getViewMode() {
      return ContentViewManager.ContentViewType.WebView;
   }
   
   public void setFontSize(int fontSize) {
      m_nFontSize = fontSize;
   }
   
   /**
    * The size is inserted unchecked, so m_nFontSize 3 yields "<FONT SIZE=3>" followed by the page
    * and "</FONT>"; HTML font sizes only run 1-7.
    */
   private void displayWebView( String string ) {
      // Set the font size: 1-7
      string = FontSizeStartTag+ m_nFontSize + ">" + string +FontSizeENDTag;
      m_webView.loadDataWithBaseURL(null, string, "text/html", "UTF-8", null);
      // The scroll reset is posted 300 ms later rather than done at once, so it applies after the
      // new content has been loaded instead of to the old page.
      m_webView.postDelayed( new Runnable() {
            @Override
            public void run() {
               m_webView.setScrollY(0);
            }
         }, 300 );
   }
   
   /**
    * Builds one chapter block, numbering verses from 1 in list order, so ["a","b"] becomes
    * paragraphs "1. a" and "2. b". A null list yields only the leading and trailing line breaks.
    */
   private String conVertFirstHtml(ArrayList<String> contentList) {
      String htmlStr = new String();
      
      htmlStr += StartTag;
      htmlStr += BrTag;
      htmlStr += BrTag;
      if (contentList != null) {
         int i = 1;
         for (String content : contentList) {
           
            htmlStr += PSTag;
            // The theme string opens the colour span that ColorETag closes after the verse text.
            htmlStr += ViewModeThemeHlper.getInstance().getWebViewTextColor();
            
            htmlStr += (String.valueOf(i++) + ". ");
            
            htmlStr += (content);
            
            htmlStr += ColorETag;
            
            htmlStr += PETag;
            
         }
      }
      
      htmlStr += BrTag;
      htmlStr += BrTag;
         
      return htmlStr;
   }
   
   public void display(ArrayList<String> contentList) {
      // Convert results to the web page that can be displayed
      String htmlStr = conVertFirstHtml(contentList);
      // Show webpage
      displayWebView(htmlStr);
   }
   
   public void display(ArrayList<String> contentList, ArrayList<String> contentContraList) {
      String htmlStr = conVertContraFirstHtml(contentList, contentContraList);
      
      displayWebView(htmlStr);
   }
   
   /**
    * Each block restarts verse numbers at 1 and repeats StartTag, so chapters are told apart only
    * by their numbering and the breaks between blocks.
    */
   public void displayTwoChapter(ArrayList<String> firstChapterList, ArrayList<String> contentList) {
      String htmlStr = conVertFirstHtml(firstChapterList);
      htmlStr += conVertFirstHtml(contentList);
      displayWebView(htmlStr);
   }
   
   public void displayTwoChapter(ArrayList<String> firstChapterList, ArrayList<String> firstChpterContraList, ArrayList<String> secondChapterList, ArrayList<String> secondChapterContraList) {
      String htmlStr = conVertContraFirstHtml(firstChapterList,firstChpterContraList);
      htmlStr += conVertContraFirstHtml(secondChapterList, secondChapterContraList);
      displayWebView(htmlStr);
   }
   
   public void displayThirdChapter(ArrayList<String> firstChapterList, ArrayList<String> secondChapterList, ArrayList<String> thirdChapterList) {
      String htmlStr = conVertFirstHtml(firstChapterList);
      htmlStr += conVertFirstHtml(secondChapterList);
      htmlStr += conVertFirstHtml(thirdChapterList);
      displayWebView(htmlStr);
   }
   
   public void displayThirdChapter(ArrayList<String> firstChapterList, ArrayList<String> firstChpterContraList,
         ArrayList<String> secondChapterList, ArrayList<String> secondChapterContraList, 
         ArrayList<String> thirdChapterList, ArrayList<String> thirdChapterContraList) {
      String htmlStr = conVertContraFirstHtml(firstChapterList,firstChpterContraList);
      htmlStr += conVertContraFirstHtml(secondChapterList, secondChapterContraList);
      htmlStr += conVertContraFirstHtml(thirdChapterList, thirdChapterContraList);
      displayWebView(htmlStr);
   }
   
   /**
    * Interleaves the two lists verse by verse, the main text first and then the comparison text.
    * With sizes 3 and 2, maxLength is 3 and verse 3 appears only from the main list. Both lists
    * must be non-null, because size() is called on each.
    */
   private String conVertContraFirstHtml(ArrayList<String> contentList, ArrayList<String> contentContraList) {
      String htmlStr = new String();
      
      htmlStr += StartTag;
      htmlStr += BrTag;
      htmlStr += BrTag;
      
      // Gets the size of the content list
      int listSize = contentList.size();
      int listContraSize = contentContraList.size();
      
      // get a large length
      int maxLength = (listSize>listContraSize?listSize:listContraSize );
      
      for(int i = 0; i < maxLength; i++ ) {
         if(i<listSize){
            // Color Start
            htmlStr += PSTag;
            htmlStr += ViewModeThemeHlper.getInstance().getWebViewTextColor();
            
            htmlStr += (String.valueOf(i+1) + ". ");
            htmlStr += contentList.get(i);            
            
            htmlStr += ColorETag;
            htmlStr += PETag;
         }
         if(i<listContraSize){
            // Color Start Contra 
            htmlStr += PSTag;
            // The comparison verse uses its own theme colour so that it can be told apart from the
            // main verse above it.
            htmlStr += ViewModeThemeHlper.getInstance().getWebViewContraTextColor();
            
            //Verse view mode     
            htmlStr += (String.valueOf(i+1) + ". ");
            htmlStr += contentContraList.get(i);
            
            htmlStr += ColorETag;
            htmlStr += PETag;
         }
      }

      htmlStr += BrTag;
      htmlStr += BrTag;
      
      return htmlStr;
   }
   
   /**
    * A null page leaves the current view unchanged, and items with null content are skipped
    * without consuming a number.
    */
   public void dislaySearchString(ArrayList<BibleSerchInfo> searchList) {
      if( null == searchList ){
         return;
      }
      
      String htmlStr = new String();
      htmlStr += StartTag;
      
      htmlStr += BrTag;     
      htmlStr += BrTag;
      
      int     chapter;
      int     verse;
      String  bible_listId;
      String  bible_name;
      String  searchKey;
      String  content;
      for( BibleSerchInfo item : searchList ) {
         // The index comes from the manager's running result count, so numbering continues across
         // pages, for example 21 to 40 on the second page of 20 results.
         int index = item.getIndex();
         chapter = item.getNChapter();
         verse   = item.getNVerse();
         bible_listId = item.getListStr();
         content = item.getcontentStr();
         if(content == null ) {
            continue;
         }
         
         searchKey = item.getSearchKeyStr();    
         // Highlight the search keyword as literal text
         String afterReplaceStr = content.replace(searchKey, ColorSearchedSTag+searchKey
               +ColorETag);
            
         //get official List Name
         bible_name = BibleNameConverter.convertShourtName2OfficailName(m_activity, bible_listId);

         htmlStr += PSTag;

         htmlStr += ViewModeThemeHlper.getInstance().getWebViewTextColor();
         
         // Each entry reads as index, book name, chapter:verse, then a line break and the
         // highlighted verse text.
         htmlStr += (String.valueOf(index)+".   ");
         htmlStr += (bible_name + " ");  
         htmlStr += (String.valueOf(chapter) + ":");
         htmlStr += String.valueOf(verse);
         htmlStr += BrTag;
         htmlStr += afterReplaceStr;
         
         htmlStr += ColorETag;
         htmlStr += PETag;
      }   
      
      htmlStr += BrTag;
      htmlStr += BrTag;
      
      displayWebView(htmlStr);
   }
}
