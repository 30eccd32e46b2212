/*
 * Reads and writes typed values in one private SharedPreferences file through a lazily created
 * shared instance, with the string constants serving as keys. Setters write one key and commit
 * synchronously; getters return the caller's default when the key is null or absent.
 */
package com.telrotra.bibleread;

import android.content.Context;
import android.content.SharedPreferences;

public class RunTimeConfig {
	/**
	 * Name of the preferences file every method here opens, so all keys share one namespace.
	 */
	private static final String PREFERENCE_APPS = "bjh:preferences_apps"; 
	
	public final static String BIBLE_THEME = "bjh:bible_view_theme";
	public final static String BIBLE_USERTYPE = "bjh:bible_usertype";
	public final static String BIBLE_TEXT = "bjh:bible_text";
	public final static String BIBLE_CHAPTER = "bjh:bible_chapter";
	public final static String SR_FONTSIZE = "bjh:bible_font_size";
	public static final int FONTFIRST = 25;
	public final static String HAS_CONTRAST = "bjh:bible_has_contrast";
	public final static String BIBLE_VERSION = "bjh:bible_version_str";
	public final static String BIBLE_CONTRA_VERSION = "bjh:bible_contra_version_str";
	public final static String ADD_KACAO = "bjh:bible_add_cacao";
	public final static String TOGGLE_SUBMENU = "bjh:bible_toggle_submenu";
	
	public final static String TTS_CONINUTE = "bjh:bible_tts_coninute";
	public final static String TTS_RATE = "bjh:bible_tts_rate";

	//// singleton pattern
	private static RunTimeConfig instance;
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards; it holds no
	 * fields, so every call works through the Context passed in.
	 */
	public static RunTimeConfig getInstance() {
		if(instance == null) {
			instance = new RunTimeConfig();
		}
		
		return instance;
	}
	
	public void setIntPreference(Context context, String pref, int value) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		
		prefs = context.getSharedPreferences(PREFERENCE_APPS, Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putInt(pref, value);
		// commit() writes synchronously, so the value is stored before this method returns.
		editor.commit();
	}

	public void setStringPreference(Context context, String pref, String value) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		
		prefs = context.getSharedPreferences(PREFERENCE_APPS, Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString(pref, value);
		editor.commit();
	}

	public int getIntPreference(Context ctx,
							String intPref,
							int defaultInt) {
		// A null key returns the default without opening the file.
		if (intPref == null)
			return defaultInt;
		SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCE_APPS, Context.MODE_PRIVATE);
		// getInt throws ClassCastException if the key was stored with another type, e.g. through
		// setStringPreference.
		return prefs.getInt(intPref, defaultInt);
	}
	
	public void setBooleanPreference(Context context, String pref, boolean value) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		
		prefs = context.getSharedPreferences(PREFERENCE_APPS, Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putBoolean(pref, value);
		editor.commit();
	}
	
	public boolean getBooleanPreference(Context ctx,
			String booleanPref,
			boolean defaultBoolean) {

		if (booleanPref == null) return defaultBoolean;
		SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCE_APPS, Context.MODE_PRIVATE);
		return prefs.getBoolean(booleanPref, defaultBoolean);
	}

	public String getStringnPreference(Context ctx,
			String stringPref,
			String defaultStr) {

		if (stringPref == null) return defaultStr;
		SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCE_APPS, Context.MODE_PRIVATE);
		return prefs.getString(stringPref, defaultStr);
	}

}
