package com.telrotra.bibleread.contentview.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telrotra.utils.DefineName;
import com.telrotra.utils.FileUtils;

import java.util.ArrayList;

/**
 * DB OPEN, inquiry and storage
 * 
 */
public class ContentViewDbManager {
   private static final String TAG = "ContentViewDbManager";

   // Db
   private SQLiteDatabase m_SqDbBible = null;
   private SQLiteDatabase m_SqDbContraBible = null;
   private String m_VersionStr = null;  
   private String m_ContraVersionStr = null;
   /**
    * Book and chapter select which rows the chapter queries return; the book value indexes
    * DefineName.BIBLTEXT, so it must stay within that array.
    */
   private int m_nList     = LIST_INIT_VALUE;
   private int m_nChapter  = CHAPTER_INIT_VALUE;

   private static final int LIST_INIT_VALUE    = 0;        //ListNum initial value.
   private static final int CHAPTER_INIT_VALUE = 1;        //Chapter initial value, the minimum value starts with 1.
   
   // search
   private int m_SearchPage = 0;
   private String m_SearchString;
   private int m_SearchRangeType = 0;       //0:all, 1 or 2: bible_range to match
   /**
    * Page size for the search LIMIT clause and the threshold for detecting the last page.
    */
   private static int MAX_SHOW_CONT   = 20;     // Number of search results per page
   /**
    * Set by every query: true when a page returns fewer than MAX_SHOW_CONT rows, which blocks
    * moving forward.
    */
   private Boolean m_isLastPage = false;    // Whether is last page
   
   // API ||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||
   // info
   public String getVersionStr(){
      return m_VersionStr;
   }
   
   public String getCompareVersionStr(){
      return m_ContraVersionStr;
   }
   
   public int getNList(){
      return m_nList;
   }
   
   public int getNChapter(){
      return m_nChapter;
   }
   
   public void onDestroy() {
      closeDb();
   }
   
   /**
    * <br>Function description: Returns an empty result list
    * <br> 
    *
    * @param keyword
    * @return empty list
    */
   public ArrayList<String> getSerchContent(String keyword) {
      ArrayList<String> searchList = new ArrayList<String>();
      
      return searchList;
   } 
   
   public ArrayList<String> getContraContentChapterStr() {
      return getContentChapterStr(m_SqDbContraBible);
   }
   
   public ArrayList<String> getContentChapterStr() {
      return getContentChapterStr(m_SqDbBible);
   }
   
   /**
    * Rows come back in the order the database returns them, one string per verse; an unknown book
    * or chapter gives an empty list. The database passed in must already be open, or rawQuery
    * fails on null.
    */
   private ArrayList<String> getContentChapterStr(SQLiteDatabase db) {  
      ArrayList<String> retList = new ArrayList<String>();
            
      // Search for the "BibleList" and content of the chapter specified chapter.
      String queryStr = "SELECT Content FROM BIBLE WHERE BibleList='"+ DefineName.BIBLTEXT[m_nList] + "' AND"
                  + " Chapter='"+m_nChapter+"'";

      Cursor cursor = db.rawQuery( queryStr, null);
      if( cursor.moveToFirst()){
         do{
            retList.add(cursor.getString(0));                 
         }while (cursor.moveToNext());
      }
      cursor.close();
      
      return retList;
   }
   
   /**
    * <br>Function description: Open Bible database
    * <br> 
    *
    * @param nameOfFile  DB name of file to open
    * @return DB object   SQLiteDatabase
    */
   private SQLiteDatabase openDbBible(String nameOfFile) {
      
      // Opens read-only from FileUtils.SAVE_PATH; openDatabase throws rather than returning null
      // if the file is missing.
      SQLiteDatabase db = SQLiteDatabase.openDatabase(FileUtils.SAVE_PATH+"/"+nameOfFile,
                                                      null, SQLiteDatabase.OPEN_READONLY);
      if(db == null){
         Log.e(TAG, "db null error");
      } 
      return db;
   }
   
   /**
    * Clears the keyword so the next paging call has no term; callers must run a new search before
    * paging again.
    */
   public void reFind() {
      m_SearchString = null;
   }
   
   /**
    * <br>Function description: According to the user's search keywords, return to the result set,Default from the first page
    * <br> 
    *
    * @param keyword, search range bible_range 
    */
   public ArrayList<BibleSerchInfo> getResultSearchInfo(String keyword, int searchRangeValue) {
      // A new search always starts at page 0, so the LIMIT offset is 0 and numbering starts at 1.
      m_SearchPage = 0;
      m_SearchString = keyword;
      String queryStr = null;

      // Only range values 0, 1 and 2 build a query; any other value leaves the query null.
      if( searchRangeValue == 0 ) {
         // Search for the content of the entire range
         queryStr = "SELECT * FROM BIBLE " +
            "WHERE Content LIKE ? " +
            "order by _id limit " + m_SearchPage + "," + MAX_SHOW_CONT;   
      }else if(searchRangeValue == 1) {
         queryStr = "SELECT * FROM BIBLE " +
            "WHERE Content LIKE ? and " +
            "bible_range = 1 order by _id limit " + m_SearchPage + "," + MAX_SHOW_CONT; 
      }else if(searchRangeValue == 2) {
         queryStr = "SELECT * FROM BIBLE " +
            "WHERE Content LIKE ? and " +
            "bible_range = 2 order by _id limit " + m_SearchPage + "," + MAX_SHOW_CONT; 
      }  
      
      // Remembered so that later next or previous calls apply the same bible_range filter.
      m_SearchRangeType = searchRangeValue;
      return getSearchStrQueryBible(queryStr, m_SearchPage+1);            
   }
   
   /**
    * Returns null when asked to go past the last page or before page 0. The offset is page times
    * 20, so page 3 reads rows 60 to 79 and numbers them from 61.
    */
   public ArrayList<BibleSerchInfo> getResultNextSearchInfo(Boolean isNextPage) {
      String queryStr = null;
      if(isNextPage) {
         if(m_isLastPage) {
            return null;
         }
         
         // 다음 page
         m_SearchPage = m_SearchPage+1;
      }else{
         // previous page
         m_SearchPage = m_SearchPage-1;
         // Clamps the page back to 0 so a repeated "previous" stays on the first page.
         if(m_SearchPage < 0) {
            m_SearchPage = 0;
            return null;
         }
         // Stepping back means at least the page just left exists, so forward paging is allowed
         // again.
         m_isLastPage = false;
      }

      // Request the appropriate number of pages based on the range of data retrieved
      if( m_SearchRangeType == 0 ) {
         // Search for the content of the entire range
         queryStr = "SELECT * FROM BIBLE " +
            "WHERE Content LIKE ? " +
            "order by _id limit " + m_SearchPage*MAX_SHOW_CONT + "," + MAX_SHOW_CONT;   
      }else if(m_SearchRangeType == 1) {
         queryStr = "SELECT * FROM BIBLE " +
            "WHERE Content LIKE ? and " +
            "bible_range = 1 order by _id  limit " + m_SearchPage*MAX_SHOW_CONT + "," + MAX_SHOW_CONT; 
      }else if(m_SearchRangeType == 2) {
         queryStr = "SELECT * FROM BIBLE " +
            "WHERE Content LIKE ? and " +
            "bible_range = 2 order by _id limit " + m_SearchPage*MAX_SHOW_CONT + "," + MAX_SHOW_CONT; 
      }           

      return getSearchStrQueryBible(queryStr,(m_SearchPage*MAX_SHOW_CONT)+1);            
   }
   
   /**
    * Wraps the keyword in % wildcards so LIKE matches it anywhere in Content. Column order is
    * assumed to be book, chapter, verse, content.
    */
   private ArrayList<BibleSerchInfo> getSearchStrQueryBible(String queryStr, int index) {
      // The search keyword is bound as a parameter of the LIKE pattern
      Cursor cursor = m_SqDbBible.rawQuery(queryStr, new String[] { "%" + m_SearchString + "%" });
      
      cursor.moveToFirst();
      int nCNT = cursor.getCount();
      Log.i(TAG, " "+nCNT);
      m_isLastPage = false;
      // A short page, including an empty one, marks the end. A full final page leaves this false,
      // so one more "next" returns an empty list.
      if( nCNT< MAX_SHOW_CONT ) {
         m_isLastPage = true;
      }
      
      String bibleListID;
      int     chapter;
      int     verse;
      String  content;
      
      ArrayList<BibleSerchInfo> searchResult = new ArrayList<BibleSerchInfo>();
      if( nCNT > 0 ) {
         do {
            // Extraction items
            bibleListID= cursor.getString(0);
            chapter    = cursor.getInt(1);
            verse      = cursor.getInt(2);
            content    = cursor.getString(3);
            
            BibleSerchInfo item = new BibleSerchInfo();
            item.setcontentStr(content);
            item.setListStr(bibleListID);
            item.setNChapter(chapter);
            item.setNVerse(verse);
            item.setSearchKeyStr(m_SearchString);
            item.setIndex(index++);
            searchResult.add(item);
         } while (!cursor.isLast() && cursor.moveToNext());
      }                
      
      // Resource cleanup
      if( cursor != null ) {
         cursor.close();
      }
      return searchResult;
   }
   
   /**
    * <br>Function description: close database
    * <br> 
    *
    */
   private void closeDb() {
      if( null != m_SqDbBible ) {
         m_SqDbBible.close();
      }
      if( null != m_SqDbContraBible ) {
         m_SqDbContraBible.close();
      }
   }
   
   /**
    * <br>Function description: Set the version, whether the same version before may not perform the following settings
    * <br> 
    *
    * @param versionStr  Bible version name
    * @return       false if it is the same version as before
    * 
    */
   public Boolean setDbBibleVersion( String versionStr ) {
      // Reports true when a different version was opened, so the caller knows to reload the text.
      Boolean isReset = true;
      if( m_VersionStr == null ) {
         m_SqDbBible = openDbBible(versionStr);
         m_VersionStr = versionStr;
      }else{
         if(m_VersionStr.equals(versionStr)){
            isReset = false;
         }else {
            // Switching versions closes the earlier handle before the new one takes its place.
            m_SqDbBible.close();
            m_SqDbBible = openDbBible(versionStr);
            m_VersionStr = versionStr;
         }
      }
      
      return isReset; 
   }
   
   /**
    * <br>Function description: Close Db class function 
    * <br> 
    * 
    */
   public void setContrDBbibleClose() {
      if( null != m_SqDbContraBible) {
         m_SqDbContraBible.close();
      }
      // Clearing the name makes the next setContraDbBible open a file even if the name is the
      // same.
      m_ContraVersionStr = null;
   }
   
   /**
    * <br>Function description: Open Db, whether the same version before 
    * may not perform the following settings
    * <br> 
    *
    * @param bibleName  Bible name
    * @return       false if it is the same version as before
    */
   public Boolean setContraDbBible(String bibleName) {
      Boolean isReset = true;
      
      if( m_ContraVersionStr == null ) {
         m_SqDbContraBible =  openDbBible(bibleName);
         m_ContraVersionStr = bibleName;
      }else{
         if(m_ContraVersionStr.equals(bibleName)){
            isReset = false;
         }else {
            m_SqDbContraBible.close();
            m_SqDbContraBible =  openDbBible(bibleName);
            m_ContraVersionStr = bibleName;
         }
      }
      
      return isReset;      
   }
   
   /**
    * <br>Function description: Set book number,for example: Exodus, Genesis .... Including new trastament name.
    * <br> 
    *
    * @param listNum  book
    * @return        Whether the bookListNum be selected，so don't need selected again
    */
   public Boolean setListNum(int listNum) {
      Boolean isReset = true;
      // Changing the book resets the chapter to 1; selecting the same book keeps the current
      // chapter.
      if( m_nList == listNum ) {
         isReset = false;
      }else{
         m_nList     = listNum; 
         m_nChapter  = CHAPTER_INIT_VALUE;
      }
      
      return isReset;
   }
   
   /**
    * <br>Function description: Sets chapter(including new trastament)
    * <br> 
    *
    * @param num 
    * @return      whether the chapter be selected，so don't need selected again
    */
   public Boolean setChapterNum(int num) {
      Boolean isReset = true;
      if(num == m_nChapter){
         isReset = false;
      }else{
         m_nChapter = num;
      }
      
      return isReset;
   }

}
