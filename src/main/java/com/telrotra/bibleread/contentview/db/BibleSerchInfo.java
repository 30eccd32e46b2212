package com.telrotra.bibleread.contentview.db;

/**
 * Value holder for one search hit: book id, chapter, verse, verse text, the keyword that matched
 * and its running result number. Nothing here validates input, and the string fields stay null
 * until set.
 */
public class BibleSerchInfo {
   private String m_SearchKey = null;
   private int m_index = 0;
   private String m_ListStr = null;
   private int m_nChapter   = 0;
   private int m_nVerse   = 0;
   private String m_contentStr = null;
 
   /**
    * set SearchKey string
    * @param str searchKeyStr
    */
   public void setSearchKeyStr(String str) {
      m_SearchKey = str;
   }
   
   /**
    * get SearchKey string
    * @return searchKeyStr
    */
   public String getSearchKeyStr(){
      return m_SearchKey;
   }
   
   /**
    * set index (result index)
    * @param index result index
    */
   public void setIndex(int index) {
      // The index is absolute across pages, starting at 1, so page 2 of 20 per page begins at 21.
      m_index = index;
   }
   
   /**
    * get result index
    * @return result index
    */
   public int getIndex(){
      return m_index;
   }
   
   /** getListStr(book) */
   public String getListStr(){
      return m_ListStr;
   }
   
   /**
    * Holds the book id read from column 0 of the BIBLE row; the display turns it into a full name.
    */
   public void setListStr(String str){
      m_ListStr = str;
   }
   
   /** get chapter */
   public int getNChapter(){
      return m_nChapter;
   }
   
   public void setNChapter(int num){
      m_nChapter = num;
   }

   public int getNVerse(){
      return m_nVerse;
   }
   
   public void setNVerse(int num){
      m_nVerse = num;
   }
   
   public String getcontentStr(){
      return m_contentStr;
   }
   
   public void setcontentStr(String str){
      m_contentStr = str;
   }
}
