/*
 * Base for the app's alert dialogs: subclasses fill protected fields with resource ids, text, a
 * custom view and listeners, and show() copies whichever are set into an AlertDialog.Builder,
 * creates the dialog and displays it. Any id equal to getDefaultValue() and any null field is
 * skipped. When the dialog is dismissed, the fields are reset and the owning DialogManager is told
 * through Finalizable so it can drop its reference.
 */
package com.telrotra.bibleread.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public abstract class BaseDialog implements Dialogable {

	protected Context						mContext;
	protected AlertDialog.Builder			mBuilder;
	protected AlertDialog					mDialog;
	protected String						mStrMsg;
	protected DialogInterface.OnClickListener	mClickListener;
	protected DialogInterface.OnClickListener	mNeutralClickListener;
	protected DialogInterface.OnClickListener mNegativeClickListener;
	protected DialogInterface.OnCancelListener	mCancelListener;
	protected DialogInterface.OnKeyListener	mKeyListener;
	protected int							mMessageId;
	protected int							mPositiveId;
	protected int							mNeutralId;
	protected int							mNegativeId;
	protected int							mTitleId;
	protected View 							mDialogView;

	/**
	 * Receives FinalizeDialogInstance() after every dismissal; set from the constructor argument.
	 */
	protected Finalizable					mFinalizableInstance;

	public BaseDialog(Context context, DialogManager.DialogType type, DialogManager finalizableInstance ) {
		// init() runs first because it clears mContext, so context and builder are assigned
		// afterwards. Subclass constructors set their ids after super() returns, so init does not
		// wipe those either.
		init();
		this.mFinalizableInstance	= finalizableInstance;
		this.mContext		= context;
		this.mBuilder		= new AlertDialog.Builder(mContext);
	}

	public void init() {
		this.mDialogView	= null;
		this.mContext		= null;
		this.mTitleId		= getDefaultValue();
		this.mMessageId		= getDefaultValue();
		this.mStrMsg		= null;
		this.mPositiveId	= getDefaultValue();
		this.mNeutralId		= getDefaultValue();
		this.mNegativeId	= getDefaultValue();
		this.mClickListener	= null;
		this.mKeyListener	= null;
		this.mCancelListener= null;
		this.mNeutralClickListener = null;
		this.mNegativeClickListener = null;
	}

	@Override
	public void show(Object... obj)
	{
		// Builder values are read at create(), so inflateDialog must run before it.
		inflateDialog(obj);
		this.mDialog = this.mBuilder.create();
		this.mDialog.setOnDismissListener(mDialogDismissListener);
		// Touches outside the window leave the dialog open.
		this.mDialog.setCanceledOnTouchOutside(false);
		this.mDialog.show();
	}

	DialogInterface.OnDismissListener mDialogDismissListener = new DialogInterface.OnDismissListener()
	{
		@Override
		public void onDismiss(DialogInterface dialog) {
			// Resets the fields to their defaults, then notifies the manager, which clears its
			// reference only if no dialog is showing.
			init();
			mFinalizableInstance.FinalizeDialogInstance();
		}
	};

	@Override
	public void dismiss() {
		if (this.mDialog != null) this.mDialog.dismiss();
	}

	@Override
	public void cancel() {
		if (this.mDialog != null) this.mDialog.cancel();
	}

	@Override
	public boolean isShowing() {
		if (this.mDialog != null) return this.mDialog.isShowing();
		return false;
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onLocaleChanged() {
		// Re-reads the same resource ids so that strings for the new locale replace the texts on
		// the already created dialog and its buttons.
		if ( mTitleId != getDefaultValue() )
			this.mDialog.setTitle(mTitleId);
		if ( mMessageId != getDefaultValue() )
			this.mDialog.setMessage(mContext.getString(mMessageId));
		if ( mStrMsg != null )
			this.mDialog.setMessage(mStrMsg);
		if ( mPositiveId != getDefaultValue() )
			this.mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(mPositiveId);
		if ( mNegativeId != getDefaultValue() )
			this.mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(mNegativeId);
		if ( mNeutralId != getDefaultValue() )
			this.mDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText(mNeutralId);
	}

	protected void inflateDialog(Object... obj)
	{
		if ( mTitleId != getDefaultValue() )
			this.mBuilder.setTitle(mTitleId);
		if ( mMessageId != getDefaultValue() )
			this.mBuilder.setMessage(mContext.getString(mMessageId));
		// Set after the resource message, so when both mMessageId and mStrMsg are set the literal
		// string wins.
		if ( mStrMsg != null )
			this.mBuilder.setMessage(mStrMsg);
		if ( mPositiveId != getDefaultValue() )
			this.mBuilder.setPositiveButton(mPositiveId, mClickListener);
		if ( mNeutralId != getDefaultValue() )
			this.mBuilder.setNeutralButton(mNeutralId, mNeutralClickListener);
		if ( mNegativeId != getDefaultValue() )
			this.mBuilder.setNegativeButton(mNegativeId, mNegativeClickListener);
		if ( mKeyListener != null )
			this.mBuilder.setOnKeyListener(mKeyListener);
		if ( mCancelListener != null )
			this.mBuilder.setOnCancelListener(mCancelListener);
		if ( mDialogView != null )
			this.mBuilder.setView(mDialogView);
	}

	/**
	 * -1 marks an unset resource id, and every check above compares against it. For example,
	 * mNeutralId left at -1 means no neutral button is added.
	 */
	protected int getDefaultValue() { return -1; }

	public interface Finalizable {
		void FinalizeDialogInstance();
	}
}
