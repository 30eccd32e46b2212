/*
 * Static helpers used by activities: screen size in pixels, a free-version check on the
 * application's user type, short toasts, sharing through a KakaoLink intent, and dp-to-pixel
 * conversion. Each method is independent and keeps no state.
 */
package com.telrotra.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import com.telrotra.bibleread.MyApplication;
import com.telrotra.bibleread.R;
import com.telrotra.bibleread.RunTimeConfig;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import link.KakaoLink;

/**
 * 잡다한 메소드 모아놨다가
 */
public abstract class Utils {

	public static int getScreenWidthPixels(Activity a) {
		DisplayMetrics displaymetrics = new DisplayMetrics();  
		// Fills the metrics from the window's default display, so width and height follow the
		// current orientation.
		a.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);  
		return displaymetrics.widthPixels;
	}
	
	public static int getScreenHightPixels(Activity a) {
		DisplayMetrics displaymetrics = new DisplayMetrics();  
		a.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);  
		return displaymetrics.heightPixels;
	}
	

	
	/**
	 *  FreeVersion인지 확인하는 함수.
	 * @return true : FreeVersion<br>
	 *          false : not Free
	 */
	public static boolean isFreeVersion(MyApplication app) {
		// Only user type 0 counts as free; any other value is treated as paid.
		if (app.getUserType() == 0) {
			return true;
		} else {
			return false;
		}
	}
	


	public static void showToastMessageLengthShort(Activity a, String message) {
		Toast.makeText(a, message, Toast.LENGTH_SHORT).show();
	}
	
	

	/**
	 * 카카오 링크 연결
	 */
	public static void kakaolink(Activity a) {
		String message = a.getResources().getString(R.string.kakao_message);
		String appName = a.getResources().getString(R.string.app_name);
		
		
        // Any exception while building or starting the link is printed and swallowed, so the
        // caller gets no signal of failure.
        try {
            ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();

            // Hashtable rejects null keys and values; every entry here is a literal, so the puts
            // cannot fail.
            Map<String, String> metaInfo = new Hashtable<String, String>(1);
            metaInfo.put("os", "android");
            metaInfo.put("devicetype", "phone");
            metaInfo.put("installurl", "market://details?id=com.telrotra.bibleread");
            metaInfo.put("executeurl", "example://example");

            metaInfoArray.add(metaInfo);

            KakaoLink kakaoLink = new KakaoLink(a,/* 웹 플랫폼의 경우 현재 또는 최종 url. 폰에선 패키지명 넣어주면 됨 */
            		"http://blog.example/reader", 
            		"com.telrotra.bibleread", "1",
            		message, /* 카카오톡 공유에 쓰일 텍스트 */
            		appName,
            		/* 카카오톡 메시지에 들어갈 정보. 폰에선 버튼만 쓸 것 */
            		metaInfoArray, "UTF-8");

            if (kakaoLink.isAvailable()) {
            	// The preference is set before the activity starts, so it records that sharing was
            	// launched, not that it finished.
            	RunTimeConfig.getInstance().setBooleanPreference(a, RunTimeConfig.ADD_KACAO, true);
                a.startActivity(kakaoLink.getIntent());
            } else {
				// When the link cannot be handled, only a toast is shown and the preference is
				// left unchanged.
				Toast.makeText(a, a.getResources().getString(R.string.kakao_not_install_message), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	

    /**
     * Returns fractional pixels: 10 dp at density 1.5 gives 15.0.
     */
    public static float dipToPx(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dipValue,metrics);
    }
    
    /**
     * Same conversion, rounded to the nearest pixel: 10.5 dp at density 1.5 gives 15.75, which
     * rounds to 16.
     */
    public static int dipToPixel(Context context, float dpValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources()
                .getDisplayMetrics()));
    }
}
