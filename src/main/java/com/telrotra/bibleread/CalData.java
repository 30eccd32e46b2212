/*
 * Holds a day number and a day-of-week value, fixed at construction and read through getters.
 */
package com.telrotra.bibleread;

public class CalData {

	int day;
	int dayofweek;
	
	public CalData(int day, int dayofweek) {
		this.day = day;
		this.dayofweek = dayofweek;
	}
	
	public int getDay() {
		return day;
	}
	
	public int getDayofweek() {
		return dayofweek;
	}
}
