/*
 * Writes debug messages to the Android log under one fixed tag, and a type code decides whether
 * each message is written.
 */
package com.caldedor.vs4_3.utils;

import android.util.Log;

public class MyLog {
	public final static boolean LOG_OFF = false;
	
	//코드에서 Path 위주로 디버그 메시지를 뿌릴 것인가
	public final static int LOG_TYPE_PATH = 1;
	public final static boolean LOG_TYPE_PATH_OFF = true;
	
	public final static int LOG_TYPE_GENERAL = 2;
	public final static boolean LOG_TYPE_GENERAL_OFF = false;
	
	public final static int LOG_TYPE_NETWORK = 3;
	public final static boolean LOG_TYPE_NETWORK_OFF = true;
	public final static boolean LOG_TYPE_NETWORK_DEBUG_OFF = true;
	
	public final static int LOG_TYPE_CRI = 4;
	public final static boolean LOG_TYPE_CRI_OFF = false;
	
	public static void d(String str) {
		// Messages with no type count as general, so they always reach the log.
		d(str, LOG_TYPE_GENERAL);
	}
	
	// Path 및 Network 타입 메시지는 출력하지 않음
	public static void d(String str, int type) {
		if(type == MyLog.LOG_TYPE_PATH) {
			return;
		} else if(type == MyLog.LOG_TYPE_NETWORK) {
			return;
		}
		
		// Every other type is written with tag kkk, including critical and unknown codes.
		Log.d("kkk", str);
	}
}
