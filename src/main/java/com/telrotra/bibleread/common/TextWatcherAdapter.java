package com.telrotra.bibleread.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Hands each text change of one EditText to a listener with the view and its new text.
 */
public class TextWatcherAdapter implements TextWatcher {

	public interface TextWatcherListener {
		void onTextChanged(EditText view, String text);
	}

	private final EditText mView;
	private final TextWatcherListener mListener;

	public TextWatcherAdapter(EditText editText, TextWatcherListener listener) {
		mView = editText;
		mListener = listener;
	}

	/**
	 * Called on every change, setText included, with the whole new text rather than the changed
	 * span.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		mListener.onTextChanged(mView, s.toString());
	}

	/**
	 * Only onTextChanged is passed on; this and afterTextChanged do nothing.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
