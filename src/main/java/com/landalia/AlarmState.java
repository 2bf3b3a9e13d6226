/*
 * Holds one process-wide flag, written through setShowing, for whether a prompt is up.
 */
package com.landalia;

/**
 * Whether an alarm or doorbell prompt is on screen.
 */
public final class AlarmState {

	private static boolean showing = false;

	public static void setShowing(boolean isShowing) {
		showing = isShowing;
	}
}
