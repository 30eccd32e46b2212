package com.telrotra.bibleread.contentview.option;

import android.app.Activity;

import com.telrotra.bibleread.contentview.ContentViewManager;
import com.telrotra.bibleread.contentview.db.BibleSerchInfo;

import java.util.ArrayList;

/**
 * Page display class - class for all viewmode 
 */
public abstract class ContentViewBase {
   
   /**
    * <br>Function description: set the content view according to the viewMode
    * <br> 
    */
   public abstract void setContentView(Activity activity);
   
   /**
    * <br>Function description: select current viewmode
    * <br> 
    */
   public abstract ContentViewManager.ContentViewType getViewMode();
   
   /**
    * <br>Function description: displays a chapter of the bible text.
    * <br> 
    * @param contentList  bible text
    */
   public abstract void display(ArrayList<String> contentList);
   
   /**
    * Each list is one chapter's verses, shown one after another in a single page.
    */
   public abstract void displayThirdChapter(ArrayList<String> firstChapterList, ArrayList<String> secondChapterList, ArrayList<String> thirdChapterList);
   
   /**
    * Lists are taken in pairs, each main chapter followed by its comparison-version counterpart.
    */
   public abstract void displayThirdChapter(ArrayList<String> firstChapterList, ArrayList<String> firstChpterContraList,
         ArrayList<String> secondChapterList, ArrayList<String> secondChapterContraList, 
         ArrayList<String> thirdChapterList, ArrayList<String> thirdChapterContraList);
   
   public abstract void displayTwoChapter(ArrayList<String> firstChapterList,ArrayList<String> secondChapterList);
   
   public abstract void displayTwoChapter(ArrayList<String> firstChapterList, ArrayList<String> firstChapterContraList,
         ArrayList<String> secondChapterList, ArrayList<String> secondChapterContraList);
   /**
    * <br>Function description:For content display of comparison view
    * <br> 
    */
   public abstract void display(ArrayList<String> contentList, ArrayList<String> contentContraList);
   
   /**
    * <br>Function description: Display the search content
    * <br> 
    */
   public abstract void dislaySearchString(ArrayList<BibleSerchInfo> searchList);
   
}
