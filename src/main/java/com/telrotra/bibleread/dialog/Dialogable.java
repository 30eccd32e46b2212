/*
 * Operations DialogManager performs on any dialog: display with arguments, closing, lifecycle
 * hooks and locale refresh.
 */
package com.telrotra.bibleread.dialog;

public interface Dialogable {
	public void show(Object... obj);
	public void dismiss();
	public void onPause();
	public void onResume();
	public boolean isShowing();
	public void cancel();
	public void onLocaleChanged();
}
