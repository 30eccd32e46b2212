/*
 * Supplies the rows of a popup list from a list of strings. Each constructor either adopts the
 * given list or fills a new one, with integers turned into their decimal text. getView inflates
 * one row layout and keeps its TextView in the row's tag, so a recycled row only has its text
 * reset.
 */
package com.telrotra.bibleread.headerview.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrotra.bibleread.R;

import java.util.ArrayList;

public class HeaderListAdapter extends BaseAdapter {

	private Activity m_Activity = null;
	private ArrayList<String> m_ArrayStr = new ArrayList<String>();
	
	public HeaderListAdapter(ArrayList<String> ArrayStr, Activity a){
		// The caller's list is kept by reference, so changes the caller later makes to it change
		// what getCount and getItem report.
		m_ArrayStr = ArrayStr;
		m_Activity = a;
	}
	
	public HeaderListAdapter(Integer[] ArrayStr, Activity a){
		m_ArrayStr = new ArrayList<String>();
		// Each Integer becomes its decimal text, so {1, 12} gives "1" and "12"; a null element
		// becomes the text "null" through String.valueOf(Object).
		for(int i=0; i<ArrayStr.length; i++)
			m_ArrayStr.add(String.valueOf(ArrayStr[i]));
		m_Activity = a;
	}
	
	public HeaderListAdapter(String[] ArrayStr, Activity a){
		m_ArrayStr = new ArrayList<String>();
		for(int i=0; i<ArrayStr.length; i++)
			m_ArrayStr.add(ArrayStr[i]);
		m_Activity = a;
	}
	@Override
	public int getCount() {
		return m_ArrayStr.size();
	}

	@Override
	public Object getItem(int position) {
		return m_ArrayStr.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) m_Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.activity_main_header_listpopup_item, null);

			TextView name = (TextView)convertView.findViewById(R.id.main_hder_listpopup_item);
			name.setText((String)getItem(position));
			
			// The tag stores the TextView so the else branch can skip findViewById; any
			// convertView handed back must therefore come from this adapter's own rows.
			convertView.setTag(name);
		} else {
			TextView name = (TextView)convertView.getTag();
			name.setText((String)getItem(position));
		}
		return convertView;
	}
}
