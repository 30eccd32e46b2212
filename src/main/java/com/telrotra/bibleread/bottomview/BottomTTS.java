/*
 * Reads a list of text entries aloud one at a time with Android's TextToSpeech, from a bottom bar
 * with previous, play/pause and next buttons. Callers load entries with TTSSetting. Playback then
 * builds a new engine, whose onInit posts FIRST. Each finished utterance posts mNMessageType to a
 * handler, which may advance the index and then calls play again. The click listener, the engine
 * callbacks and the handler all share mNNowVerse, mIsPlay and mNMessageType. Each stop shuts the
 * engine down and nulls it, so resuming always builds a new one.
 */
package com.telrotra.bibleread.bottomview;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrotra.bibleread.R;
import com.telrotra.bibleread.RunTimeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BottomTTS implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener{
	/**
	 * Zero-based index into mContentArrayList of the entry being read; displayNowVerse shows it
	 * one-based.
	 */
	private int mNNowVerse = 0;
	private Boolean mIsPlay = false;
	private Activity mActivity = null;
	private TextToSpeech mTTSEngine = null;
	private LinearLayout mContainer = null;
	private TextView	mTTSNowVerseTv = null;
	private ImageView mTTSPrev = null;
	private ImageView mTTSPlayPause = null;
	private ImageView mTTSNext = null;
	private ArrayList<String> mContentArrayList = null;
	/**
	 * Read from preferences in initContrl: when it equals 1, onPause stops speech, and any other
	 * value lets reading go on while the activity is paused.
	 */
	private int mBTTSContinue = 1;
	
	private static final int FIRST = 0;
	private static final int NEXT = 1;
	/**
	 * Message a finished utterance posts: FIRST re-reads the current index and NEXT advances it
	 * first; palyTTSEngine switches it to NEXT after each speak call.
	 */
	private int mNMessageType = FIRST;
	private float mTTSRate = 1.0f;
	
	public BottomTTS(Activity activity) {
		mActivity=activity;
		initContrl();
		setTTSRate();
	}
	
	public void show(){
		mContainer.setVisibility(View.VISIBLE);
		displayNowVerse();
		setPlayPauseImage();
	}

	public void hide(){
        mIsPlay=false;
		donTTS();
		mContainer.setVisibility(View.GONE);
	}

	public void onDestory(){
		donTTS();
	}
	@Override
	public void onInit(int status) {
		if(status==TextToSpeech.SUCCESS){
			// Completion callbacks are what step through the list, so they are registered only
			// once the engine has bound successfully.
			mTTSEngine.setOnUtteranceCompletedListener(this);
			// The engine refuses a language until it is bound, so it is set here, once ready.
			int available = mTTSEngine.setLanguage(Locale.KOREA);
		    // 지원하지 않는 언어일경우
		    if (available == TextToSpeech.LANG_MISSING_DATA || available == TextToSpeech.LANG_NOT_SUPPORTED) {
		    	mTTSEngine.setLanguage(mTTSEngine.getDefaultLanguage());
		    }
			// A play request made before the engine finished binding resumes here; FIRST reads the
			// current index without advancing it.
			if(mIsPlay==true){
				mHandler.sendEmptyMessage(FIRST);
			}
		}
	}

	private void TTSSettingCommon(){
		mIsPlay = false;
		mNNowVerse=0;
		donTTS();
		displayNowVerse();
		setPlayPauseImage();
		
		// The list is replaced only after playback stopped and the index went back to 0, so a new
		// set always starts at its first entry.
		mContentArrayList = new ArrayList<String>();
	}
	
	private void TTSSettingAddArray(ArrayList<String> arraryList){
		for (String content:arraryList) {
			// Concatenating with an empty string stores each element as a String; a null element
			// becomes the text "null".
			mContentArrayList.add("" + content);
		}
	}
	
	public void TTSSetting(ArrayList<String> arraryList){
		TTSSettingCommon();
		TTSSettingAddArray(arraryList);
	}
	public void TTSSetting(ArrayList<String> arraryList, ArrayList<String> arraryList2){
		TTSSettingCommon();
		TTSSettingAddArray(arraryList);
		TTSSettingAddArray(arraryList2);	
	}
	
	public void TTSSetting(ArrayList<String> arraryList, ArrayList<String> arraryList2, ArrayList<String> arraryList3){
		TTSSettingCommon();
		TTSSettingAddArray(arraryList);
		TTSSettingAddArray(arraryList2);	
		TTSSettingAddArray(arraryList3);	
	}
	
	public void onResume() {
		removeMessage();
		setTTSRate();
		displayNowVerse();
		setPlayPauseImage();
	}
	
	@Override
	public void onUtteranceCompleted(String utteranceId) {
		// The engine may call this off the UI thread; the handler, bound to the looper of the
		// thread that built this object, runs play() there.
		mHandler.sendEmptyMessage(mNMessageType);
	}

	private void donTTS(){
		// Pending messages are dropped first so none reaches play() after teardown; play() also
		// returns early once mTTSEngine is null.
		removeMessage();
	    if(mTTSEngine != null){
	    	mTTSEngine.stop();
	    	mTTSEngine.shutdown();
	    	mTTSEngine = null;    
	    }
	}
	
	public void onPause() {
		if(mBTTSContinue==1){
			mIsPlay=false;
			donTTS();
			removeMessage();
		}
	}
	
	private void removeMessage(){
		mHandler.removeMessages(FIRST);
		mHandler.removeMessages(NEXT);
	}
	
	public void startTTS(){
		donTTS();
		mNMessageType = FIRST;
		// Binding is asynchronous: speech starts only when onInit later finds mIsPlay true.
		mTTSEngine = new TextToSpeech(mActivity,this);
		// The language is set in onInit; the rate is kept by the engine object itself.
	    mTTSEngine.setSpeechRate(mTTSRate);
	}
	
	private void setTTSRate(){
		// Options 0 to 4 pick a multiplier, e.g. 2 gives 1.25f; the default option 1 gives 1.0f,
		// and any other value keeps the previous rate.
		int nTTROption = RunTimeConfig.getInstance().getIntPreference(mActivity, RunTimeConfig.TTS_RATE, 1);
		switch(nTTROption){
			case 0 : mTTSRate = 0.75f; break;
			case 1 : mTTSRate = 1.0f; break;
			case 2 : mTTSRate = 1.25f; break;
			case 3 : mTTSRate = 1.5f; break;
			case 4 : mTTSRate = 2.0f; break;		
		}
	}
	public void play(){
		if(mTTSEngine==null) return;
		int nContentAraayCnt = mContentArrayList.size();
		// A negative index restarts at 0; an index at or past the end ends the run through
		// endVerese.
		if(mNNowVerse<0){
			mNNowVerse=0;
			palyTTSEngine();
		}else if(nContentAraayCnt>mNNowVerse){
	    	palyTTSEngine();
	    }else{
			// 끝나? 
	    	endVerese();
	    }
	}
	
	private void  palyTTSEngine(){
		displayNowVerse();
    	HashMap<String, String> map = new HashMap<String,String>();
    	// The engine reports completion to onUtteranceCompleted only for utterances carrying an
    	// ID; without it reading stops after one entry.
    	map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
    	// QUEUE_FLUSH drops anything still queued, so each call reads exactly one entry.
    	mTTSEngine.speak(mContentArrayList.get(mNNowVerse),TextToSpeech.QUEUE_FLUSH,map);
		mNMessageType = NEXT;
	}
	private void endVerese(){
		mNNowVerse=0;
		mIsPlay=false;
		donTTS();
		displayNowVerse();
		setPlayPauseImage();
	}
	
	private Handler mHandler = new Handler() {
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
            case FIRST:
            	break;
            case NEXT:
            	// Example: entry 2 finishes, NEXT makes the index 3, and play() reads entry 3, or
            	// ends if the list holds 3 entries.
            	mNNowVerse++;
            	break;            
            }
            play();
        }
    };
    
    private View.OnClickListener m_CommonClickListner = new View.OnClickListener() {
 		
 		@Override
 		public void onClick(View v) {
 			// Pending messages are cleared so a queued NEXT cannot move the index again after this
 			// click.
 			removeMessage();
 			switch(v.getId()){
 			case R.id.tts_prev:
 				mNNowVerse--;
 				if(mNNowVerse<0) mNNowVerse=0;
 				displayNowVerse();
 				// While playing, BtnPlay rebuilds the engine and onInit reads the new index; while
 				// paused it only tears down.
 				BtnPlay();
 				break;
 			case R.id.tts_playpause:
 				mIsPlay=!mIsPlay;
 				setPlayPauseImage();
 				mNMessageType = FIRST;
 				if(mIsPlay==true)
 					startTTS();
 				else
 					donTTS();
 				break;
 			case R.id.tts_next:
 				mNNowVerse++;
 				// Clamps to the last entry: with 3 entries, index 2 plus one is 3 and is set back
 				// to 2.
 				if(mNNowVerse==mContentArrayList.size())
 					mNNowVerse = mContentArrayList.size()-1;
 				displayNowVerse();
 				BtnPlay();
 				break;
 			}
 			
 		}
 	};
 	
 	public void displayNowVerse(){
 		mTTSNowVerseTv.setText(String.valueOf(mNNowVerse+1));
 	}
 	
 	private void initContrl() {
 		mContainer = (LinearLayout ) mActivity.findViewById(R.id.tts_bar);
		mTTSNowVerseTv = (TextView) mActivity.findViewById(R.id.tts_now_verse);
		
		mTTSPrev = (ImageView) mActivity.findViewById(R.id.tts_prev);
		mTTSPlayPause = (ImageView) mActivity.findViewById(R.id.tts_playpause);
		mTTSNext = (ImageView) mActivity.findViewById(R.id.tts_next);
		mBTTSContinue = RunTimeConfig.getInstance().getIntPreference(mActivity, RunTimeConfig.TTS_CONINUTE, mBTTSContinue);
		mTTSPrev.setOnClickListener(m_CommonClickListner);
		mTTSPlayPause.setOnClickListener(m_CommonClickListner);
		mTTSNext.setOnClickListener(m_CommonClickListner);		
 	}
 	
 	private void setPlayPauseImage() {
		if(mIsPlay)
			mTTSPlayPause.setImageResource(R.drawable.btn_tts_pause);
		else
			mTTSPlayPause.setImageResource(R.drawable.btn_tts_play);
		
	}
 	
 	private void BtnPlay(){
 		if(mIsPlay)
			startTTS();
		else
			donTTS();
 	}
}
