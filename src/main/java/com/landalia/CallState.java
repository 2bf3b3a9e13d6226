/*
 * Keeps two process-wide values in static fields: the id of the call being opened, starting empty,
 * and an alarm-showing flag, starting false.
 */
package com.landalia;

/**
 * State of the current call: the id of the call being opened, and whether an alarm prompt is
 * showing.
 */
public final class CallState {

	private static String callId = "";
	private static boolean alarmShowing = false;

	public static void setCallId(String id) {
		callId = id;
	}

	public static void setAlarmShowing(boolean showing) {
		alarmShowing = showing;
	}
}
