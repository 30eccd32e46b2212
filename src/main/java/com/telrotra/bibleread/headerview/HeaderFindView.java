/*
 * Drives the search bar in the main activity's header. It binds the range spinner, the search and
 * back buttons and the query field. It forwards a non-blank query, together with the selected
 * range position, to HeaderViewManager.displaySearchResult. A search starts from either the
 * keyboard's search action or the search button. The back button hides the keyboard and returns
 * the manager to Normal mode. The constructor looks up views at once, so it must run after the
 * activity's layout is set.
 */
package com.telrotra.bibleread.headerview;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrotra.bibleread.R;
import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.bibleread.common.DeleteImageButton;
import com.telrotra.utils.ImmManager;

public class HeaderFindView {
	private MainActivity m_activity; 
	private Spinner m_rangeSpinner ;
	private HeaderViewManager m_headerViewMgr;
	/**
	 * Keyboard helper for the forced show and hide; the spinner listener makes its own instance
	 * for a delayed show.
	 */
	private ImmManager m_ImmManager;

	private LinearLayout m_SearchBibleActBarContainer;
 
	private DeleteImageButton m_FindDelete; 
	private EditText m_FindText;  

	// position selected in the search range spinner
	private int m_searchRangeType = 0;

	public HeaderFindView(MainActivity act, HeaderViewManager headerViewMgr){
		m_headerViewMgr = headerViewMgr;
		m_activity = act; 
		init();     
	}

	public void show(){
		if(m_SearchBibleActBarContainer.getVisibility() != View.VISIBLE){
			m_SearchBibleActBarContainer.setVisibility(View.VISIBLE);
		}
		m_FindText.requestFocus();
		// Focusing first means the forced keyboard opens on the query field, so typing can start
		// as soon as the bar appears.
		m_ImmManager.showForcedIme();
	}

	/**
	 * Only changes visibility and leaves the keyboard as it is; the back button hides the keyboard
	 * itself before switching mode.
	 */
	public void hide(){
		if(m_SearchBibleActBarContainer.getVisibility() != View.GONE){
			m_SearchBibleActBarContainer.setVisibility(View.GONE);
		}
	}

	private void init(){
		m_ImmManager = new ImmManager(m_activity);

 

		m_SearchBibleActBarContainer = (LinearLayout)m_activity.findViewById(R.id.main_header_find_container); 

 


		SearchRangeOnItemSelectedListener rangeListner = new SearchRangeOnItemSelectedListener(m_activity);
		m_rangeSpinner = (Spinner)m_activity.findViewById(R.id.search_range); 
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(m_activity, R.array.search_range, R.layout.spinner_custom);
		m_rangeSpinner.setAdapter(adapter);
		m_rangeSpinner.setOnItemSelectedListener(rangeListner);

		ImageButton btnSearchBack = (ImageButton)m_activity.findViewById(R.id.search_back);
		btnSearchBack.setOnClickListener(m_CommonClickListner);

		ImageButton btnSearchBtn = (ImageButton)m_activity.findViewById(R.id.search_btn);
		btnSearchBtn.setOnClickListener(m_CommonClickListner);

		m_FindDelete = (DeleteImageButton)m_activity.findViewById(R.id.find_delete_button);
		m_FindText = (EditText)m_activity.findViewById(R.id.find_edit);
		m_FindText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// A blank query (empty after trim, so "   " counts) returns false and leaves the
				// action to the editor's default handling. A dispatched search returns true to
				// consume it.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					String key = m_FindText.getText().toString();
					if(key==null || key.trim().length() == 0)
						return false;
					m_headerViewMgr.displaySearchResult(key, m_searchRangeType);  
					m_ImmManager.hideForcedIme();
					return true;
				}
				return false;
			}
		});

		m_FindDelete.init(m_FindText);
	} 

	public class SearchRangeOnItemSelectedListener implements  AdapterView.OnItemSelectedListener {
		Activity mLocalContext;

		public SearchRangeOnItemSelectedListener(Activity aContext) {
			mLocalContext = aContext;
		} 
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { 
			// The parent id check means only the search_range spinner updates the range. The
			// position is an index into R.array.search_range and is passed unchanged to every
			// later search.
			final int parentId = parent.getId();
			switch(parentId){
			case R.id.search_range:
				m_searchRangeType = position;
				m_FindText.requestFocus();
				ImmManager immManager = new ImmManager(m_activity);
				// After a range is picked, focus returns to the query field and the keyboard
				// reopens through a fresh helper with a delayed show.
				immManager.showDelayedIme();
				break;
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) { 
		}
	} 

	private View.OnClickListener m_CommonClickListner = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.search_back:
				m_ImmManager.hideForcedIme(); 
				m_headerViewMgr.setViewMode(HeaderViewManager.ViewMODE.Normal);
				break;
			case R.id.search_btn:
				String key = m_FindText.getText().toString();
				// Same blank check as the keyboard path; a blank query just ends the click without
				// searching or hiding the keyboard.
				if(key==null || key.trim().length() == 0)
					break;
				m_headerViewMgr.displaySearchResult(key, m_searchRangeType);
				m_ImmManager.hideForcedIme();

				break; 
			}
		}
	};
}
