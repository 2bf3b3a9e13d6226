/*
 * Applies the device's video replies to VideoControlActivity, matching each action by its suffix.
 * A get reply stores the value in the activity's field and redraws that control and its icon. A
 * set reply calls getNpcSettings so the values are read from the device again. The activity's
 * fields are shared with this receiver, and the sets sent by VideoFormatRunnable and
 * VolumeRunnable come back here.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.citysmart.qinyan2.R;
import com.landalia.global.P2PReplyListener;
import com.p2p.core.P2PCore;

/**
 * Shows the video format (radio one: 1, radio two: 0), volume and image reverse the device
 * answers, and reads them again after each set.
 */
public class VideoControlReceiver extends BroadcastReceiver {

    private final VideoControlActivity activity;

    public VideoControlReceiver(VideoControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.endsWith(".RET_GET_VIDEO_FORMAT")) {
            activity.videoFormat = intent.getIntExtra("value", 0);
            (activity.videoFormat == 1 ? activity.radioOne : activity.radioTwo).setChecked(true);
            // The radios are enabled only after the device's value has been checked.
            activity.radioOne.setEnabled(true);
            activity.radioTwo.setEnabled(true);
            activity.showVideoFormatIcon();
        } else if (action.endsWith(".RET_GET_VIDEO_VOLUME")) {
            activity.volume = intent.getIntExtra("value", 0);
            activity.volumeSeekBar.setProgress(activity.volume);
            activity.showVolumeIcon();
        } else if (action.endsWith(".RET_GET_IMAGE_REVERSE")) {
            // Only 1 counts as on; a reply without the extra reads as 0 and leaves the switch off.
            activity.imageReverseEnabled = intent.getIntExtra("value", 0) == 1;
            activity.imageReverseIcon.setBackgroundResource(activity.imageReverseEnabled
                    ? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off);
            activity.showImageReverseIcon();
        } else if (action.endsWith(".RET_SET_VIDEO_FORMAT") || action.endsWith(".RET_SET_VIDEO_VOLUME")) {
            // What the device now holds is read again, whether the set took or not.
            P2PReplyListener.checkResult(activity, intent);
            P2PCore.getInstance().getNpcSettings(activity.contact.contactId, activity.contact.contactPassword);
        } else if (P2PReplyListener.checkResult(activity, intent)
                && action.endsWith(".ACK_VRET_SET_IMAGEREVERSE")) {
            // Image reverse is answered by its ack alone.
            P2PCore.getInstance().getNpcSettings(activity.contact.contactId, activity.contact.contactPassword);
        }
    }
}
