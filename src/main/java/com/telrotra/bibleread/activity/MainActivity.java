/*
 * Hosts the main reading screen. On Android 6 and later it first requests any missing storage and
 * location permissions. Once they are held, init sets up in-app billing, opens the note database,
 * applies the stored theme and user type, and links the header, content, drawer and bottom
 * managers to one another. Lifecycle calls are forwarded to the content and bottom managers.
 * Results from the plan, settings, checklist and bookmark screens change what is displayed, and
 * any other result goes to the billing helper. Owning or buying the item sets the user type to 1
 * in the application object, the preferences and this class.
 */
package com.telrotra.bibleread.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.telrotra.biblenote.db.DBManage;
import com.telrotra.bibleread.MacDataDefine;
import com.telrotra.bibleread.MyApplication;
import com.telrotra.bibleread.R;
import com.telrotra.bibleread.RunTimeConfig;
import com.telrotra.bibleread.bottomview.BottomViewManager;
import com.telrotra.bibleread.common.BibleNameConverter;
import com.telrotra.bibleread.common.ViewModeThemeHlper;
import com.telrotra.bibleread.contentview.ContentViewControll;
import com.telrotra.bibleread.contentview.ContentViewManager;
import com.telrotra.bibleread.drawermenu.DrawerMenu;
import com.telrotra.bibleread.headerview.HeaderViewManager;
import com.telrotra.inapp.utils.IabHelper;
import com.telrotra.inapp.utils.IabResult;
import com.telrotra.inapp.utils.Inventory;
import com.telrotra.inapp.utils.Purchase;
import com.telrotra.utils.CMLog;
import com.telrotra.utils.Utils;

public class MainActivity extends Activity  
										implements MacDataDefine.McheyneDateStrIntent
										, ViewModeThemeHlper.THEMEDEFINE
										, MacDataDefine.Check100StrIntent
										, MacDataDefine.AddBookMarkIntent 
{
	/**
	 * Set by the first back press and cleared by mFinishHandler two seconds later; a back press
	 * while it is true closes the activity.
	 */
	private Boolean mIsAppFinish = false;
	private boolean mIsPurchased = false;
	/**
	 * Created in init, then disposed and set to null in onDestroy; the async billing callbacks
	 * check for null so they stop once the activity is destroyed.
	 */
	private IabHelper mHelper;
	private static final int RC_REQUEST = 10001;
	/**
	 * 0 unless the stored preference or a billing callback sets it to 1; read in setPreference and
	 * written as 1 by both billing listeners.
	 */
	private int m_nUserType = 0;
	/**
	 * Developer payload of the latest purchase flow, taken as the current time in milliseconds
	 * written as a decimal string.
	 */
	private String payload;
	
	public int getUserType()
	{
		return m_nUserType;
	}

	private Activity m_activity;
	
	MyApplication m_myApp = null;
	public RunTimeConfig m_config;
	private ViewModeThemeHlper m_viewThemeHelper = null;
	
	// the menu
	private HeaderViewManager m_HeaderViewManager = null;
	private ContentViewControll m_CtntViewCtl = null;
	private DrawerLayout   m_DrawerLayout = null;
	private ActionBarDrawerToggle m_dtToggle = null;
	private DrawerMenu 	m_DrawerMenu = null;
	private BottomViewManager m_BottomViewMgr = null;
	
	private static int REQUEST_ACCESS_FINE_LOCATION = 1000;
	
	/**
	 * Returns true when both storage permissions are already held, or below Android 6 where
	 * permissions are granted at install. Otherwise it requests the two storage permissions plus
	 * fine and coarse location with request code 0 and returns false, which leaves init to
	 * onRequestPermissionsResult.
	 */
	private boolean grantExternalStoragePermission(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					&& checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				ActivityCompat.requestPermissions(this, new String[]{
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.ACCESS_COARSE_LOCATION,
				}, 0);

				return false;
			}
		}else{
			return true;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The request code is not checked, and only the first result decides whether init runs; in
		// the order requested, that is read-storage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// an interrupted request delivers empty results
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				init();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The hardware menu key opens the left drawer, and the event still goes on to the default
	    // handling.
	    if (KeyEvent.KEYCODE_MENU == keyCode) {
	    	openDrawer();
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        m_activity = this;
        
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		// While permissions are missing, init waits until the user answers the permission dialog.
		if(grantExternalStoragePermission() == true)
			init();
    }
	
	/**
	 * Runs only after setContentView, because initControls looks up the drawer layout by id in
	 * that layout.
	 */
	void init()
	{
		m_myApp = (MyApplication)getApplication();
		m_config = RunTimeConfig.getInstance();
		// purchase setting
		initGoogleAdmonSetting();
		
		if(!DBManage.init(m_activity) )
	   	{
			finish();
		}
		
		// setPreference reads m_config and m_myApp, so it has to follow their assignment above.
		setPreference();
		
        initControls();		
	}
    

	@Override
    public void onConfigurationChanged (Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }
    
    public void showHideBottom( ) {
    	m_BottomViewMgr.showHide();
    }
    public void hideBottom() {
    	m_BottomViewMgr.hide();
    }
    
    public void showHeader()
    {
    	m_HeaderViewManager.showHeader();
    }
    
    public void showHideHeader() 
    {
		m_HeaderViewManager.showHideHeader();
	}
    
    public void hideHeader()
    {
    	m_HeaderViewManager.hideHeader();
    }
    
    //drawer control
    public void openDrawer(){
    	if ( m_DrawerLayout != null)
    		m_DrawerLayout.openDrawer(Gravity.LEFT);
    }
    
    public void closeDrawer() {
    	if ( m_DrawerLayout != null)
    		m_DrawerLayout.closeDrawer(Gravity.LEFT);
	}
    
    /**
     * Builds the parts in dependency order: the content controller first, then the header manager
     * that takes it, then the drawer menu, then the bottom manager that needs both. The bottom
     * manager is handed back to the header and content before the current chapter is loaded into
     * it and text-to-speech is set up.
     */
    private void initControls() {
    	
    	// setting drawer layout
        m_DrawerLayout = (DrawerLayout) findViewById(R.id.activity_main_drawer_layout);
    	
    	m_dtToggle = new ActionBarDrawerToggle(this, 
    			m_DrawerLayout,
    			R.drawable.more_button,
    			R.string.open_drawer,
    			R.string.close_drawer)
		{
			@Override
	        public void onDrawerClosed(View drawerView) 
			{
	            super.onDrawerClosed(drawerView);
	        }

	        @Override
	        public void onDrawerOpened(View drawerView)
	        {
	            super.onDrawerOpened(drawerView);
	        }		
		}; 

		// Registering the toggle as the listener is what routes drawer open and close events to
		// it.
		m_DrawerLayout.setDrawerListener(m_dtToggle);
		
		//Set Controll
		m_CtntViewCtl = new ContentViewControll( ContentViewManager.ContentViewType.WebView, this);
		
		m_HeaderViewManager = new HeaderViewManager(this, m_CtntViewCtl );
		m_HeaderViewManager.inItSetting();
		// Content is displayed here, before the header has a bottom manager; that link is made
		// further down.
		m_HeaderViewManager.displayContent();
		
		m_DrawerMenu = new DrawerMenu(this);
		m_DrawerMenu.initControl();
		
		//setting Bottom
		m_BottomViewMgr = new BottomViewManager( this, m_HeaderViewManager);
		m_BottomViewMgr.setContentCntl( m_CtntViewCtl);
		m_HeaderViewManager.setBottomViewMgr(m_BottomViewMgr);
		m_CtntViewCtl.setBottomViewMage(m_BottomViewMgr);
		// Fills the bottom bar with the book and chapter the content controller currently holds.
		m_BottomViewMgr.loadBibleListChapter( m_CtntViewCtl.getNBibleList(), m_CtntViewCtl.getNBibleChapter());
		m_CtntViewCtl.TTSSetting();
    }
    
    @Override
    protected void onResume() 
    {
    	// Closes the drawer whenever the screen returns; the null check on the bottom manager
    	// covers the case where init has not run because permissions are pending.
    	closeDrawer();
    	if( m_BottomViewMgr != null )
    	{
    		m_BottomViewMgr.onResume();
    	}
    	
        super.onResume();
    }
    
    @Override
    protected void onPause()
    {
    	// Both managers stay null until init has run; the bottom manager is paused only when the
    	// content controller exists.
    	if( m_CtntViewCtl != null )
    	{
    		m_CtntViewCtl.onPause();
    		if( m_BottomViewMgr != null )
        	{
        		m_BottomViewMgr.onPause();
        	}		    		
    	}		
    	super.onPause();
    }    
    
    @Override
	protected void onDestroy() 
    {
    	// Setting the helper to null makes billing callbacks that arrive later return early.
    	if( mHelper != null ) 
    	{
        	mHelper.dispose();
        	mHelper = null;
    	}
    	
    	if( m_CtntViewCtl != null )
    	{
    		m_CtntViewCtl.onDestroy();
    	}    	
    	if( m_BottomViewMgr != null )
    	{    		
    		m_BottomViewMgr.onDestroy();
    	}
		super.onDestroy();
	}
    

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		if( requestCode == MacDataDefine.INTENT_FLAG.INTENT_CHECK ) // 맥체인
    	{
			if( resultCode == RESULT_OK )
			{
				// Each handled request code acts only on RESULT_OK; missing extras give -1 for day
				// and month here.
				int day = data.getIntExtra(INTENTDAY, -1);
				int month = data.getIntExtra(INTENTMONTH, -1);
				String bibleList = data.getStringExtra(INTENTTEXTBODY);
				String bibleChapter = data.getStringExtra(INTENTTEXTCHAPTER);
				m_BottomViewMgr.displayMecheynInfo(day, month, bibleList, bibleChapter );
			}
    	}
    	else if( requestCode == MacDataDefine.INTENT_FLAG.INTENT_SETTING ) // Setting
    	{
    		if( resultCode == RESULT_OK )
    		{
    			// recreate rebuilds the activity, so init runs again and setPreference reapplies
    			// the stored theme and user type.
    			recreate();
    		}
    	}
		else if( requestCode == MacDataDefine.INTENT_FLAG.INTENT_CHECK_100 ) // 통독검색
		{
			if( resultCode == RESULT_OK )
			{
				String currentList = data.getStringExtra(INTENTLIST);
				int currentChapter = data.getIntExtra(INTENTCHPATER, 1);
				// The book name from the result is turned into its list index, and the chapter
				// defaults to 1 when absent.
				int bibleList = BibleNameConverter.getNListFromString(currentList);
				m_HeaderViewManager.displayContent(bibleList, currentChapter);
			}
		}
		else if( requestCode == MacDataDefine.INTENT_FLAG.INTENT_BOOK_MARK ) // 책갈피
		{
			if( resultCode == RESULT_OK )
			{
				String currentList = data.getStringExtra(INTENT_BOOK_MARK_LIST);
				int currentChapter = data.getIntExtra(INTENT_BOOK_MARK_CHAPTER, 1);
				int bibleList = BibleNameConverter.getNListFromString(currentList);
				m_HeaderViewManager.displayContent(bibleList, currentChapter);
			}
		}
        else {
        	// Any other request code, such as RC_REQUEST from the purchase flow, goes to the
        	// billing helper.
        	mHelper.handleActivityResult(requestCode, resultCode, data);
        }
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
	
    
    @Override
	public void onBackPressed() {
    	// Before init the drawer is null, so back gets the default behaviour.
    	if( m_DrawerLayout == null )
    	{
    		super.onBackPressed();
    		return;
    	}
    	
    	// Back first closes an open drawer, then an open bottom submenu, then leaves find mode,
    	// and only after that counts toward exit.
    	if( m_DrawerLayout.isDrawerOpen(Gravity.LEFT) == true )
    	{
    		closeDrawer();
    		return ;
    	}
		
		if (m_BottomViewMgr.isOpenSubMenu())
		{
			m_BottomViewMgr.closeSubMenu();
			return;
		}
		
		if( m_HeaderViewManager.getViewMode() == HeaderViewManager.ViewMODE.Find )
		{
			m_HeaderViewManager.setViewMode(HeaderViewManager.ViewMODE.Normal);
			return;
		}
		
		// Two presses within two seconds exit: the first shows a toast and posts a delayed message
		// that resets the flag.
		if( mIsAppFinish == false )
		{
			mIsAppFinish = true;
			Utils.showToastMessageLengthShort(m_activity, getResources().getString(R.string.finish_message));
			mFinishHandler.sendEmptyMessageDelayed(0, 2000);
		}
		else
		{
			super.onBackPressed();
			finish();
			super.onBackPressed();
		}
	}
    
    /**
     * Bound to the looper of the thread that constructs the activity; its only job is to clear the
     * exit flag.
     */
    Handler mFinishHandler = new Handler() {
    	
    	@Override
    	public void handleMessage( Message msg ) {
    		mIsAppFinish = false;
    	}
    };
    
    
	void setPreference()
	{
		m_viewThemeHelper = ViewModeThemeHlper.getInstance();
		// Falls back to WHITETHEME when no theme is stored.
		int mode = m_config.getIntPreference(m_activity, RunTimeConfig.BIBLE_THEME, WHITETHEME);
		m_viewThemeHelper.setViewThemeMode( mode );
		
		// A user type that was never stored reads as 0, the free user.
		m_nUserType = m_config.getIntPreference(m_activity, "bjh:bible_usertype", 0);
		m_myApp.setUserType(m_nUserType);
	}
    
	/**
	 * Starts billing setup asynchronously. After a successful setup, and only if the helper has
	 * not been disposed in the meantime, it queries owned items with mGotInventoryListener.
	 */
	private void initGoogleAdmonSetting()
	{
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.startSetup( new IabHelper.OnIabSetupFinishedListener() 
		{
			public void onIabSetupFinished(IabResult result)
			{
				   if (!result.isSuccess()) 
				   {
				       // Oh noes, there was a problem.
				       return;
				   }
				   
				    // Have we been disposed of in the meantime? If so, quit.
				    if (mHelper == null) return;
				    // IAB is fully set up. Now, let's get an inventory of stuff we own.
				    mHelper.queryInventoryAsync(mGotInventoryListener);				   
		   }
		});		
	}
	
	// Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
    {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
        {
        	if(mHelper == null )
       		 return;
        	
        	if (result.isFailure()) {
	            return;
	        }
	        else{
	        	// The user is marked as paid only when the inventory holds a korea_bible_download
	        	// purchase that passes verifyDeveloperPayload; otherwise the current user type is
	        	// left as it is.
	        	Purchase bible = inventory.getPurchase("korea_bible_download");
	            mIsPurchased = ( bible != null && verifyDeveloperPayload(bible) );
	            
	            if(mIsPurchased )
	            {
	            	m_myApp.setUserType(1);
	            	m_config.setIntPreference(m_activity, "bjh:bible_usertype", 1);
					m_nUserType = 1;
	            }
	        }
        }
    };
    
    public DialogInterface.OnCancelListener m_OnCancelListener 
    											= new DialogInterface.OnCancelListener()
    {   
    	// Cancelling a dialog that uses this listener does nothing.
    	@Override 
    	public void onCancel(DialogInterface dialog) 
    	{
    	}
    };

    
    public DialogInterface.OnClickListener m_OnPurChaseProduct
    											= new DialogInterface.OnClickListener()
	{			
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{						
			// Only the positive button starts a korea_bible_download purchase with request code
			// RC_REQUEST, and nothing happens if the helper is null or another async billing
			// operation is running.
			if(which == DialogInterface.BUTTON_POSITIVE )
			{		
				payload = Long.toString(System.currentTimeMillis());
				
				
				if (mHelper == null) return;
				// if so, BillingHelper isn't ready to go
	            if ( mHelper.mAsyncInProgress ) {
	                return;
	            }
	            mHelper.launchPurchaseFlow(m_activity, "korea_bible_download", RC_REQUEST, 
	                    mPurchaseFinishedListener, payload);
			}
		}
	};
	
	
	// Callback for when a purchase is finished
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	    // Both SKUs handled below, korea_bible_download and bible_2000, set the user type to 1 in
	    // the application, the preference and this field; failed results and any other SKU change
	    // nothing.
	    public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
	    {
	    	if( mHelper == null ) 
	    		return;
	    	
	        if (result.isFailure()) {
	            return;
	        }
	        if (!verifyDeveloperPayload(purchase)) {
	            return;
	        }

	        if( purchase.getSku().equals("korea_bible_download") )
	        {
	        	m_myApp.setUserType(1);
	        	CMLog.i("bjh", "mUserType(1pay 0 free: "+ 1);
    			m_config.setIntPreference(m_activity, "bjh:bible_usertype", 1);
				m_nUserType = 1;
	        }
	        else if( purchase.getSku().equals("bible_2000"))
	        {
	        	m_myApp.setUserType(1);
	        	CMLog.i("bjh", "mUserType(1pay 0 free: "+ 1);
    			m_config.setIntPreference(m_activity, "bjh:bible_usertype", 1);
				m_nUserType = 1;
	        }
	    }
	};
	
	/** Verifies the developer payload of a purchase; every payload is accepted. */
	boolean verifyDeveloperPayload(Purchase p) 
	{
	    return true;
	}
}
