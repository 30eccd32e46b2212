/*
 * Converts between yyyyMMdd date strings, calendar fields and display text. Parsing and formatting
 * build a fresh SimpleDateFormat on each call. The substring helpers read fixed positions (year
 * 0–4, month 4–6, day 6–8), so they need at least eight characters or substring throws. Weekday
 * and unit text come from string resources through a Context.
 */
package com.telrotra.utils;

import android.content.Context;

import com.telrotra.bibleread.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MyDate {

	private static String TAG = "MyDate";
	
	public static String getDayOfWeek(String today, Context context) {

		// DAY_OF_WEEK numbers Sunday as 1 through Saturday as 7 in every locale, matching the
		// SUN..SAT constants below.
		Calendar c = Calendar.getInstance(Locale.KOREA);
		Date d = new Date();
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		try {
			// SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
			// rolls over into the next year instead of failing.
			d = df.parse(today);
		} catch (Exception e) {
			// An unparseable string yields the Sunday text, not null.
			return context.getString(R.string.sunday);
		}
		c.setTime(d);

		int day_of_week = c.get(Calendar.DAY_OF_WEEK);
		switch (day_of_week) {
			case SUN: return context.getString(R.string.sunday);
			case MON: return context.getString(R.string.monday);
			case TUE: return context.getString(R.string.tuseday);
			case WED: return context.getString(R.string.wednesday);
			case THR: return context.getString(R.string.thursday);
			case FRI: return context.getString(R.string.friday);
			case SAT: return context.getString(R.string.saturday);
			default: break;
		}
		return null;
	}
	
	/**
	 * yyyyMMdd 문자열로 완전한 날짜 문자열을 만든다.
	 */
	public static String getCompleteDate(String completeDate) {
		String year = completeDate.substring(0, 4);
		String month = completeDate.substring(4, 6);
		String day = completeDate.substring(6, 8);
		// The result is "yyyy 년MM 월dd 일 ": a space before each unit word and a trailing space,
		// with month and day left zero-padded as given.
		return year + " 년" + month + " 월" + day + " 일 ";
	}
	
	/**
	 * yyyyMMdd 문자열로 완전한 날짜 문자열을 만든다.
	 */
	public static String getCompleteDate(String completeDate, Context context) {
		String year = completeDate.substring(0, 4);
		String month = completeDate.substring(4, 6);
		String day = completeDate.substring(6, 8);
		// The year is followed by a space, the year resource and a space; month and day are each
		// followed directly by their unit resource.
		return year + " " + context.getString(R.string.year) 
				+ " " + month + context.getString(R.string.month) 
				+ " " + day + context.getString(R.string.day);
	}

	/**
	 * yyyyMMdd 문자열로 월일 문자열을 만든다.
	 */
	public static String getMonthDailyDate(String completeDate, Context context) {
		String month = completeDate.substring(4, 6);
		String day = completeDate.substring(6, 8);
		// Unlike the full form, the space goes between the month number and its unit, and the day
		// unit follows a space after the day.
		return month + " " + context.getString(R.string.month)
				+ day + " " + context.getString(R.string.day);
	}

	/**
	 * 오늘 날짜(yyyyMMdd).
	 */
	public static String getTodayDate() {
		Date d = new Date();
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		// Formats with the device's default time zone and locale.
		return df.format(d);
	}
	

	/**
	 * 오늘 연도(String).
	 */
	public static String getStrTodayYear() {
		Date d = new Date();
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		String resultDate = df.format(d);
		return resultDate.substring(0, 4);
	}

	/**
	 * 현재 월을 구함.
	 */
	public static int getTodayMonth() {
		Date d = new Date();
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		String resultDate = df.format(d);

		// Integer.valueOf drops the leading zero, so "07" becomes 7.
		return Integer.valueOf(resultDate.substring(4, 6));
	}

	/**
	 * yyyyMMdd 문자열에서 월을 구함.
	 */
	public static int getIntMonthFromDateStr(String dateString) {
		return Integer.valueOf(dateString.substring(4, 6));
	}
	
	/**
	 * yyyyMMdd 문자열에서 일을 구함.
	 */
	public static int getIntDayFromDateStr(String dateString) {
		return Integer.valueOf(dateString.substring(6, 8));
	}

	/**
	 * 오늘 일.
	 */
	public static int getTodayDay() {
		Date d = new Date();
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		String resultDate = df.format(d);

		return Integer.valueOf(resultDate.substring(6, 8));
	}

	/**
	 * 날짜에 일 수를 더하거나 뺀다.
	 */
	public static String getPlusMinData(String todayDate, int plusDate) {
		Calendar cal = new GregorianCalendar();  
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);  
		Date date = null;  
		try {  
			// On a parse failure date stays null and the input is returned unchanged.
			date = sdf.parse(todayDate);  
		} catch (ParseException e) {  
			e.printStackTrace();  
		}  
		if (date == null) {
			return todayDate;
		} else {
			cal.setTime(date);  
			// add carries across month and year ends, so adding 1 to the last day of a month gives
			// the first of the next; a negative count subtracts days.
			cal.add(Calendar.DAY_OF_MONTH, plusDate);  
			return sdf.format(cal.getTime());
		}
	}

	
	/**
	 * 월일을 결합손 String 만드는 함수
	 */
	public static String getCombineMonthDayDate(Integer month, Integer day) {
		String combineDate = "";
		// Single digits are zero-padded to two places: month 3 and day 9 give "0309", month 11 and
		// day 20 give "1120". A null argument throws NullPointerException when it is unboxed.
		if(month < 10) {
			combineDate = "0" + month;
		} else {
			combineDate = "" + month;
		}
		if(day < 10) {
			combineDate = combineDate +"0"+day;
		} else {
			combineDate = combineDate + day;
		}
		return combineDate;
		
	}
	/**
	 * These equal Calendar.SUNDAY..SATURDAY (1 to 7), which is why getDayOfWeek can switch on them
	 * directly.
	 */
	public final static int SUN = 1;
	public final static int MON = 2;
	public final static int TUE = 3;
	public final static int WED = 4;
	public final static int THR = 5;
	public final static int FRI = 6;
	public final static int SAT = 7;

}
