/*
 * Runnable that sends one volume value to the activity's contact through P2PCore; the id and
 * password are read when run executes.
 */
package com.landalia.activity;

import com.p2p.core.P2PCore;

/**
 * Sends the volume.
 */
public class VolumeRunnable implements Runnable {

    private final VideoControlActivity activity;
    private final int volume;

    public VolumeRunnable(VideoControlActivity activity, int volume) {
        this.activity = activity;
        this.volume = volume;
    }

    @Override
    public void run() {
        P2PCore.getInstance().setVideoVolume(activity.contact.contactId, activity.contact.contactPassword, volume);
    }
}
