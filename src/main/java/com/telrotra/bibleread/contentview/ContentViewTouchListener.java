/*
 * Builds a touch listener that tells the main activity to hide or toggle its header and bottom
 * bars, based on how long a gesture lasts and how far it moves vertically. The down event records
 * the starting Y. Moves that come more than the time limit after the down hide both bars, and a
 * quick release with little vertical travel toggles them.
 */
package com.telrotra.bibleread.contentview;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.telrotra.bibleread.activity.MainActivity;

public class ContentViewTouchListener {
	final static private String TAG = "ContentViewTouchListener";
	/**
	 * Milliseconds measured from the down event.
	 */
	final static private long SHOW_HEADER_TIME = 200;
	/**
	 * Vertical travel, in the units of MotionEvent.getY, below which a quick release still counts
	 * as a tap.
	 */
	final static private float HID_HEADER_Y = 50;
		
	private MainActivity m_activity = null;
	public View.OnTouchListener m_tochListenr = null;
	/**
	 * Set only on ACTION_DOWN and read on ACTION_UP to measure vertical travel.
	 */
	private float m_preY = 0;
	
	public ContentViewTouchListener(MainActivity activity)
	{
		m_activity = activity;
		
		m_tochListenr = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				long startTime = event.getDownTime();
				long endTime = event.getEventTime();
				
				Log.i(TAG, "event.getY():"+event.getY());
				
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					m_preY = event.getY();
				}
				else if(event.getAction() == MotionEvent.ACTION_MOVE)
				{
					// For example, a move 250 ms after the down hides both bars, and every later
					// move repeats the hide.
					if(endTime - startTime > SHOW_HEADER_TIME)
					{
						m_activity.hideHeader();
						m_activity.hideBottom();
					}
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					// For example, a release at 120 ms with 10 of vertical travel toggles the
					// bars. A release at exactly 200 ms changes nothing.
					if(endTime - startTime < SHOW_HEADER_TIME
							&& Math.abs(event.getY()-m_preY) < HID_HEADER_Y) {
						m_activity.showHideHeader();
						m_activity.showHideBottom();
					}
				}
				
				// Returning false leaves the event unconsumed, so the view still handles it, for
				// example scrolling.
				return false;
			}
		};
	}
}
