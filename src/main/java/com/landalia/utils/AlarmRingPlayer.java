/*
 * A lazily created single player that holds one ToneGenerator on the ring stream at full volume
 * while it rings. play creates and starts the generator only when none exists, and stop ends and
 * releases it, so play and stop can be called in any order.
 */
package com.landalia.utils;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the ring of an alarm or doorbell prompt until stopped.
 */
public final class AlarmRingPlayer {

	private static AlarmRingPlayer instance;

	private ToneGenerator tone;

	public static AlarmRingPlayer getInstance() {
		if (instance == null) {
			instance = new AlarmRingPlayer();
		}
		return instance;
	}

	/**
	 * The ringtone tone repeats by itself; a second play while ringing changes nothing.
	 */
	public void play() {
		if (tone == null) {
			tone = new ToneGenerator(AudioManager.STREAM_RING, ToneGenerator.MAX_VOLUME);
			tone.startTone(ToneGenerator.TONE_SUP_RINGTONE);
		}
	}

	public void stop() {
		if (tone != null) {
			tone.stopTone();
			tone.release();
			tone = null;
		}
	}
}
