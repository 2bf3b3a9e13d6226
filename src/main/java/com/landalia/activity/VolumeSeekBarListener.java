/*
 * Sends a volume only when a drag ends, through activity.setVolume with the bar's final progress,
 * so moving the thumb sends nothing per step; the other two callbacks do nothing.
 */
package com.landalia.activity;

import android.widget.SeekBar;

/**
 * Sends the volume where the user lets go of the seek bar.
 */
public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final VideoControlActivity activity;

    public VolumeSeekBarListener(VideoControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.setVolume(seekBar.getProgress());
    }
}
