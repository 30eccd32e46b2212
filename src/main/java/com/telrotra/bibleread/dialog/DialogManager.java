/*
 * Keeps one shared manager that creates, tracks and forwards calls to the current dialog. show()
 * records the type, builds the dialog class mapped by DialogType through reflection and displays
 * it. Lifecycle and locale calls go to whatever dialog is held, and each dialog reports its
 * dismissal back through FinalizeDialogInstance.
 */
package com.telrotra.bibleread.dialog;

import android.app.Activity;

public class DialogManager implements BaseDialog.Finalizable {

	/**
	 * Each constant names the class to instantiate; that class must declare a constructor taking
	 * Activity, DialogType and DialogManager.
	 */
	public static enum DialogType {
		PURCHAS_BIBLE_BERSION	( TwoButtonDialog.class ),
		BIBLE_DOWNLOAD_LIST	( BibleDwonloadListViewDialog.class ),
		BIBLE_DOWNLOAD_FREE_LIST ( BibleDwonloadFreeListViewDialog.class ),
		BIBLE_LICENCE_INFORMATION ( OneButtonDialog.class );
		
		private Class mClass;

		DialogType( Class mClass ) {
			this.mClass 	= mClass;
		}

		public Class getDialogClass() { return mClass; }
	}

	private DialogType mType;
	private static DialogManager sInstance = null;

	private Dialogable mDialogInstance;

	/**
	 * Created lazily on the first call and reused afterwards.
	 */
	public static DialogManager instance() {
		if (sInstance == null)
			sInstance = new DialogManager();
		return sInstance;
	}

	@Override
	public void FinalizeDialogInstance() {
		// Called from the dialog's dismiss listener, so the manager drops the dialog once it
		// closes; a newer dialog that is still showing stays current.
		if (!isShowing()) this.mDialogInstance = null;
	}

	public void onPause() {
		if(this.mDialogInstance != null ) this.mDialogInstance.onPause();
	}

	public void onResume() {
		if(this.mDialogInstance != null ) this.mDialogInstance.onResume();
	}

	public void onDismiss() {
		if(this.mDialogInstance != null ) this.mDialogInstance.dismiss();
	}

	public void onCancel() {
		if(isShowing()) this.mDialogInstance.cancel();
	}

	public void onLocaleChanged() {
		if(this.mDialogInstance != null ) this.mDialogInstance.onLocaleChanged();
	}

	public boolean isShowing() {
		if(this.mDialogInstance == null) return false;
		return this.mDialogInstance.isShowing();
	}

	/**
	 * True only while a dialog is held and it was shown with this type. Once dismissal clears the
	 * instance, the check fails even though mType keeps the old value.
	 */
	public boolean isValidType(DialogType type) {
		boolean isDialogType	= this.mDialogInstance != null;
		boolean isCurrentType	= this.mType == type;
		return isDialogType && isCurrentType;
	}

	public void show(Activity activity, DialogType type, Object... obj) {
		mType	= type;
		// Passing sInstance makes the dialog report its dismissal to the shared manager.
		this.mDialogInstance	= create(activity, type, sInstance);
		this.mDialogInstance.show(obj);
	}

	private Dialogable create(Activity context, DialogType type, DialogManager finalizableInstance) {
		try {
			Class []paramTypes = new Class[3];
			paramTypes[0] = Activity.class;
			paramTypes[1] = DialogType.class;
			paramTypes[2] = DialogManager.class;
			// Reflection failures, including exceptions thrown inside the dialog constructor, are
			// printed and yield null.
			this.mDialogInstance = (Dialogable)type.getDialogClass().getDeclaredConstructor(paramTypes).newInstance(context, type, finalizableInstance);
			return this.mDialogInstance;
		} catch (Exception e) { System.err.println(e.toString()); return null; }
	}
}
