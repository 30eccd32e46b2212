/*
 * Shows a single-choice list of free Bible editions in an inflated layout. Tapping an entry starts
 * an in-app download of the matching database through BibleDbDownload and then dismisses the
 * dialog, which resets it and notifies DialogManager. The constructor does all the setup, so
 * showing only builds the AlertDialog from the title id and view set here.
 */
package com.telrotra.bibleread.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telrotra.bibleread.R;
import com.telrotra.bibleread.common.BibleDbDownload;
import com.telrotra.utils.DefineName;

import java.util.ArrayList;

public class BibleDwonloadFreeListViewDialog extends BaseDialog {

	private	Activity mActivity;
	private	BibleDbDownload mBibleDbDwonlad;
	private BibleDwonloadFreeListViewDialog myDialog;
	private	ArrayList<String> bibleDownloadList = new ArrayList<String>();
	
	public BibleDwonloadFreeListViewDialog(Activity context, DialogManager.DialogType type, DialogManager finalizableInstance) {
		super(context, type, finalizableInstance);
		this.mActivity = context;
		
		mBibleDbDwonlad = new BibleDbDownload( mActivity );
		
		Resources res = mActivity.getResources();
		// The list position indexes BIBLE_DATA_FREE_DWONLOAD_DB_NAME, so entries must keep that
		// array's order: tapping position 0 downloads its first name.
		bibleDownloadList.add( res.getString(R.string.niv) );
		
		mTitleId = R.string.bible_download_blist;
		
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDialogView = inflater.inflate(R.layout.bible_dwonload_list_view, null);  
		
		ListView bibleDownloadListView 	= (ListView) mDialogView.findViewById(R.id.bible_download);
		// Held so the anonymous listener can dismiss this dialog.
		myDialog 	= this;
		
		bibleDownloadListView.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, bibleDownloadList));
		bibleDownloadListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		bibleDownloadListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mBibleDbDwonlad.InAppDownload(mActivity, DefineName.BIBLELISTNAME.BIBLE_DATA_FREE_DWONLOAD_DB_NAME[position]);
				myDialog.dismiss();
			}
			
		});
		
	}
}
