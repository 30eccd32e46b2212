/*
 * Acts as a clear button for one EditText: init registers it for clicks and as a text watcher on
 * that field. When the text becomes non-empty the button shows itself and sets the field's right
 * padding to its own width, so the text stops short of the icon. When the text is empty it hides
 * and restores the original padding. A click empties the field, tells the optional listener, and
 * returns focus to the field.
 */
package com.telrotra.bibleread.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * @brief recommend for showing extra icon on edittext
 *        it's working together through the TextWatcherAdapter Class
 */
public class DeleteImageButton extends ImageButton implements View.OnClickListener,
		TextWatcherAdapter.TextWatcherListener {

	private Listener listener = null;
	private EditText mEditText = null;
	private int nInitPaddingRight = 0;

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public DeleteImageButton(Context context) {
		super(context);
	}

	public DeleteImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DeleteImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must be called before any click or text change; until then mEditText is null and both
	 * handlers would fail.
	 */
	public void init(EditText editText) {
		super.setOnClickListener(this);

		mEditText = editText;
		mEditText.addTextChangedListener(new TextWatcherAdapter(editText, this));

		// keep init data
		nInitPaddingRight = editText.getPaddingRight();
	}

	private void excuteButton() {
		mEditText.setText("");
		if (listener != null) {
			listener.didClearText();
		}
		mEditText.requestFocus();
	}

	@Override
	public void onClick(View v) {
		excuteButton();
	}

	@Override
	public void onTextChanged(EditText view, String text) {
		setClearIconVisible(isNotEmpty(text));
	}

	private boolean isNotEmpty(CharSequence obj) {
		return obj.length() > 0;
	}

	protected void setClearIconVisible(boolean visible) {
		if (visible) {
			setVisibility(View.VISIBLE);
			// set padding
			measure(0, 0);
			mEditText.setPadding(mEditText.getPaddingLeft(), mEditText.getPaddingTop(), getMeasuredWidth(),
					mEditText.getPaddingBottom());
		} else {
			setVisibility(View.GONE);
			// reset padding
			mEditText.setPadding(mEditText.getPaddingLeft(), mEditText.getPaddingTop(), nInitPaddingRight,
					mEditText.getPaddingBottom());
		}
	}

	/**
	 * Optional callback told after the button has emptied the field.
	 */
	public static interface Listener {
		public void didClearText();
	}

}
