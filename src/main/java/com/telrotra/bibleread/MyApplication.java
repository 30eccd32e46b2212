/*
 * Holds the user type in memory for the process lifetime, starting as FREEUSER; setUserType
 * accepts any int.
 */
package com.telrotra.bibleread;

import android.app.Application;

public class MyApplication extends Application {
	
	public static final int FREEUSER = 0;
	public static final int PAYUSER = 1;
	
	private int mUserType = FREEUSER;  // 0 is free , 1 is pay user

	public int getUserType() {
		return mUserType;
	}

	public void setUserType(int userType) {
		this.mUserType = userType;
	}
}
