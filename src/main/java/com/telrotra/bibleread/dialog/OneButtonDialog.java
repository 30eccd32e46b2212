/*
 * Builds an OK-only dialog whose content is supplied by a helper picked from the DialogType in the
 * constructor. The helper fills fields before BaseDialog copies them into the builder.
 */
package com.telrotra.bibleread.dialog;

import android.app.Activity;

import com.telrotra.bibleread.R;

public class OneButtonDialog extends BaseDialog {

	private OneDialogable mOneDialog;

	public OneButtonDialog(Activity context, DialogManager.DialogType type, DialogManager finalizableInstance) {
		super(context, type, finalizableInstance);
		this.mPositiveId = R.string.cm_btn_ok;
		switch(type)
		{
		case BIBLE_LICENCE_INFORMATION:
			this.mOneDialog = new LicenceInformation();
			break;
		default:
			break;
		}
	}

	@Override
	protected void inflateDialog(Object... obj) {
		// The helper runs first so anything it sets is seen by the base builder step.
		this.mOneDialog.inflateDialog(obj);
		super.inflateDialog(obj);
	}

	@Override
	public void onLocaleChanged() {
		mOneDialog.onLocaleChanged();
		super.onLocaleChanged();
	}

	private interface OneDialogable {
		public void inflateDialog(Object... obj);
		public void onLocaleChanged();
	}

	private abstract class abstractDialog implements OneDialogable {
		@Override public void inflateDialog(Object... obj) {}
		@Override public void onLocaleChanged()			{}
	}

	private class LicenceInformation extends abstractDialog {
		public LicenceInformation() {
			super();
			// Writes the outer dialog's message id, which puts the license text beside the OK
			// button set earlier.
			mMessageId = R.string.cm_license_contents;
		}
	}
}
