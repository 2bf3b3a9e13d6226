/*
 * Runnable that sends one video format value to the activity's contact through P2PCore; the
 * contact's id and password are read when run executes, not at construction.
 */
package com.landalia.activity;

import com.p2p.core.P2PCore;

/**
 * Sends the video format.
 */
public class VideoFormatRunnable implements Runnable {

    private final VideoControlActivity activity;
    private final int videoFormat;

    public VideoFormatRunnable(VideoControlActivity activity, int videoFormat) {
        this.activity = activity;
        this.videoFormat = videoFormat;
    }

    @Override
    public void run() {
        P2PCore.getInstance().setVideoFormat(activity.contact.contactId, activity.contact.contactPassword, videoFormat);
    }
}
