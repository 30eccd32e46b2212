/*
 * Popup that gives the "more" button a pressed background while shown and clears it on dismiss;
 * setMoreButoonListener must be called first, since both overrides use that button.
 */
package com.telrotra.bibleread.common;

import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.telrotra.bibleread.R;

public class MyPopupWindow extends PopupWindow {

	private ImageButton mMoreImageButton;
	
	public MyPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	public void setMoreButoonListener(ImageButton ibtn) {
		mMoreImageButton = ibtn;
	}
	
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		
		mMoreImageButton.setBackgroundResource(R.drawable.bg_pressed);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// A resource id of 0 removes the background drawable entirely.
		mMoreImageButton.setBackgroundResource(0);
	}
}
