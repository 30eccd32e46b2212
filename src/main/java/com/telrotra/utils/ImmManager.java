/*
 * Shows and hides the soft keyboard for whichever view has focus, in an activity or in a dialog
 * when one is given. The static helpers make one-off calls. An instance keeps the input manager, a
 * show flag, and a Handler task that shows the keyboard after DELAY_TIME ms. onPause hides the
 * keyboard.
 */
package com.telrotra.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ImmManager {
	private static final int DELAY_TIME = 300;

	// 잠시 후 포커스된 뷰에 소프트 키보드를 한 번 보이는 함수
	public static void showDisposableIme(final Activity activity) {
		// The focused view is looked up when the task runs, not when this method is called; if
		// nothing has focus by then, nothing is shown.
		Runnable showSoftKeyRunnable = new Runnable() {
			public void run() {
				View view = activity.getCurrentFocus();
				if (view == null) return;
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			}
		};
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the UI thread.
		new Handler().postDelayed(showSoftKeyRunnable, DELAY_TIME);
	}

	public static void hideDisposableIme(Activity activity) {
		View view = activity.getCurrentFocus();
		// Without a window token there is no window to hide input from, so the call is skipped.
		if (view != null && view.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	public static void hideDisposableIme(Activity activity, AlertDialog dialog) {
		// Focus is read from the dialog's window, while the input manager still comes from the
		// activity.
		View view = dialog.getCurrentFocus();
		if(view != null && view.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	/*-------------------------------------------------------------------------------------*/
	// --- 사용중인 InputMethodManager 관련 --- //
	private InputMethodManager mInputMethodManager;		// 인풋매니저
	private int mInputFlag;								// 입력창 설정 값
	private Activity mActivity;
	private AlertDialog mDiaglog;

	public ImmManager(Activity activity) {
		mActivity = activity;
		init();
	}
	
	public ImmManager(Activity activity, AlertDialog diaglog) {
		mActivity = activity;
		mDiaglog = diaglog;
		init();
	}
	
	/**
	 * Both constructors call this after setting mActivity, which getSystemService needs.
	 */
	private void init() {
		mDelayHandler = new Handler();
		mDelayHandleTask = new Runnable() {
			public void run() {
				showForcedIme();
			}
		};
		mInputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The default flag is used by showForcedIme() and by the delayed task; showForcedIme(int)
		// passes its own flag instead.
		mInputFlag = InputMethodManager.SHOW_IMPLICIT;
	}

	public void onPause() {
		if (mDelayHandler.hasMessages(0)) mDelayHandler.removeCallbacks(mDelayHandleTask);
		hideForcedIme();
	}

	public void showForcedIme() {
		View focusView;
		// When a dialog was given, only the dialog's focus is checked, even if the activity also
		// has a focused view.
		if (mDiaglog == null) {
			focusView = mActivity.getCurrentFocus();
		} else {
			focusView = mDiaglog.getCurrentFocus();
		}
		if (focusView != null) {
			mInputMethodManager.showSoftInput(focusView, mInputFlag);
		}
	}
	public void showForcedIme(int flag) {
		View focusView;
		if (mDiaglog == null) {
			focusView = mActivity.getCurrentFocus();
		} else {
			focusView = mDiaglog.getCurrentFocus();
		}
		if (focusView != null) {
			mInputMethodManager.showSoftInput(focusView, flag);
		}
	}
	private Handler mDelayHandler;
	private Runnable mDelayHandleTask;
	/**
	 * Each call posts another task, so several calls inside the delay show the keyboard several
	 * times.
	 */
	public void showDelayedIme() {
		mDelayHandler.postDelayed(mDelayHandleTask, DELAY_TIME);
	}
	public void hideForcedIme() {
		View focusView;
		if (mDiaglog == null) {
			focusView = mActivity.getCurrentFocus();
		} else {
			focusView = mDiaglog.getCurrentFocus();
		}
		if (focusView != null && focusView.getWindowToken() != null) {
			mInputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
		}
	}

}
