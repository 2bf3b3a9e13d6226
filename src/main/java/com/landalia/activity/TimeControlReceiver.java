/*
 * Receives time replies for TimeControlActivity. A time reply is split into five numbers that set
 * the year, month, day, hour and minute wheels, and then the row is unlocked. A set-time reply is
 * checked and followed by a fresh time read. The time zone value is stored and used directly as
 * the zone wheel's index. Failed acks also unlock the row.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.citysmart.qinyan2.R;
import com.landalia.global.P2PReplyListener;
import com.landalia.util.ToastUtil;
import com.p2p.core.P2PCore;

/**
 * Reads the device time ("yyyy-MM-dd HH:mm") into the text and the wheels, the time zone into its
 * wheel, and reports the set results.
 */
public class TimeControlReceiver extends BroadcastReceiver {

    private final TimeControlActivity activity;

    public TimeControlReceiver(TimeControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.endsWith(".RET_GET_TIME")) {
            String time = intent.getStringExtra("value");
            // A value in the form yyyy-MM-dd HH:mm splits into five parts. The year index is the
            // year minus 2010, month and day are one-based, and hour and minute are used as they
            // are, so month 3 sets index 2.
            String[] parts = time.split("[- :]");
            activity.yearWheel.setCurrentItem(Integer.parseInt(parts[0]) - 2010);
            activity.monthWheel.setCurrentItem(Integer.parseInt(parts[1]) - 1);
            // The day options are rebuilt for the new year and month before the day is set, so a
            // day such as 31 has a slot to land in.
            activity.updateDayOptions();
            activity.dayWheel.setCurrentItem(Integer.parseInt(parts[2]) - 1);
            activity.hourWheel.setCurrentItem(Integer.parseInt(parts[3]));
            activity.minuteWheel.setCurrentItem(Integer.parseInt(parts[4]));
            activity.timeText.setText(time);
            showTimeRow();
        } else if (action.endsWith(".RET_SET_TIME")) {
            if (P2PReplyListener.checkResult(activity, intent)) {
                ToastUtil.showMessage(activity, R.string.modify_success);
            }
            P2PCore.getInstance().getDeviceTime(activity.contact.contactId, activity.contact.contactPassword);
        } else if (action.endsWith(".RET_GET_TIME_ZONE")) {
            activity.timeZone = intent.getIntExtra("value", 0);
            activity.timeZoneWheel.setCurrentItem(activity.timeZone);
        } else if (action.endsWith(".ACK_RET_SET_TIME_ZONE")) {
            if (P2PReplyListener.checkResult(activity, intent)) {
                ToastUtil.showMessage(activity, R.string.modify_success);
                // Unlike the time set, the zone set reads the settings again only when checkResult
                // passes.
                P2PCore.getInstance().getNpcSettings(activity.contact.contactId, activity.contact.contactPassword);
            }
        } else if (!P2PReplyListener.checkResult(activity, intent)) {
            // A failed ack of the time get or set
            showTimeRow();
        }
    }

    private void showTimeRow() {
        activity.progressBar.setVisibility(View.GONE);
        activity.timeText.setVisibility(View.VISIBLE);
        activity.settingTimeLayout.setEnabled(true);
    }
}
