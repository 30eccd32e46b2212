/*
 * Offers a single-choice list of three Bible editions in an inflated layout; a tap starts an
 * in-app download of the chosen database through BibleDbDownload and dismisses the dialog. Its
 * constructor has the (Activity, DialogType, DialogManager) signature that DialogManager looks up
 * by reflection. It sets the title and view after super() so that init() does not clear them.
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

public class BibleDwonloadListViewDialog extends BaseDialog {

	private	Activity mActivity;
	private	BibleDbDownload mBibleDbDwonlad;
	private BibleDwonloadListViewDialog myDialog;
	private	ArrayList<String> bibleDownloadList = new ArrayList<String>();
	
	public BibleDwonloadListViewDialog(Activity context, DialogManager.DialogType type, DialogManager finalizableInstance) {
		super(context, type, finalizableInstance);
		this.mActivity = context;
		
		mBibleDbDwonlad = new BibleDbDownload( mActivity );
		
		Resources res = mActivity.getResources();
		// Row order must match BIBLE_DATA_DWONLOAD_DB_NAME: positions 0, 1 and 2 pick that array's
		// first, second and third database names.
		bibleDownloadList.add( res.getString(R.string.gae) );
		bibleDownloadList.add( res.getString(R.string.conew) );
		bibleDownloadList.add( res.getString(R.string.saenew) );
		
		mTitleId = R.string.bible_download_blist;
		
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDialogView = inflater.inflate(R.layout.bible_dwonload_list_view, null);  
		
		ListView bibleDownloadListView 	= (ListView) mDialogView.findViewById(R.id.bible_download);
		myDialog 	= this;
		
		bibleDownloadListView.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, bibleDownloadList));
		bibleDownloadListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		bibleDownloadListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mBibleDbDwonlad.InAppDownload(mActivity, DefineName.BIBLELISTNAME.BIBLE_DATA_DWONLOAD_DB_NAME[position]);
				// Dismissing fires BaseDialog's dismiss listener, which resets the fields and
				// tells the manager.
				myDialog.dismiss();
			}
			
		});
		
	}
}
