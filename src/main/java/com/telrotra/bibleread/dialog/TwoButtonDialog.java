/*
 * Builds an OK/No dialog whose message and listeners come from a helper chosen by DialogType. The
 * helper receives show()'s arguments before BaseDialog applies the fields to the builder.
 */
package com.telrotra.bibleread.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.telrotra.bibleread.R;

public class TwoButtonDialog extends BaseDialog {

	private TwoDialogable mTwoDialog;

	public TwoButtonDialog(Activity context, DialogManager.DialogType type, DialogManager finalizableInstance) {
		super(context, type, finalizableInstance);
		this.mPositiveId = R.string.cm_btn_ok;
		this.mNegativeId = R.string.cm_btn_no;
		
		switch(type)
		{
		case PURCHAS_BIBLE_BERSION:
			mTwoDialog = new PurchaseBibleVersion();
			break;
		default:
			break;
		}
	}

	@Override
	protected void inflateDialog(Object... obj) {
		// Must come before super so the listeners taken from obj are already set when the buttons
		// are added.
		mTwoDialog.inflateDialog(obj);
		super.inflateDialog(obj);
	}

	@Override
	public void onLocaleChanged() {
		mTwoDialog.onLocaleChanged();
		super.onLocaleChanged();
	}

	private interface TwoDialogable {
		public void inflateDialog(Object... obj);
		public void onLocaleChanged();
	}

	private abstract class abstractDialog implements TwoDialogable {
		@Override public void inflateDialog(Object... obj) {}
		@Override public void onLocaleChanged()			{}
	}

	private class PurchaseBibleVersion extends abstractDialog {
		public PurchaseBibleVersion() {
			super();
			mMessageId = R.string.cm_purchase_title;
		}

		@Override
		public void inflateDialog(Object... obj)
		{
			// Callers must pass at least two arguments: obj[0] handles the OK button and obj[1]
			// handles cancellation. The No button gets no listener, so it only closes the dialog.
			mClickListener = (DialogInterface.OnClickListener) obj[0];
			mCancelListener = (DialogInterface.OnCancelListener) obj[1];
		}
	}
}
