/*
 * Updates the alarm settings screen from device replies, keeping its stored state and checkbox
 * images in step and hiding each row's loading spinner. Every broadcast is first passed to
 * checkResult, and its result decides whether a pending change is adopted. Suffix tests run from
 * most to least specific, because several actions share endings. The receiver writes straight into
 * the activity's fields, so it must only run while that activity's views exist.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.citysmart.qinyan2.R;
import com.landalia.global.GlobalConfig;
import com.landalia.global.P2PReplyListener;

import java.util.Arrays;

/**
 * 报警设置：设备的回复更新各栏，并收起它们的加载状态
 */
public class AlarmControlReceiver extends BroadcastReceiver {

    private final AlarmControlActivity activity;

    public AlarmControlReceiver(AlarmControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Defaults to 0 when a reply carries no int value, which the switches read as off.
        int value = intent.getIntExtra("value", 0);
        boolean ok = P2PReplyListener.checkResult(context, intent);
        if (action.endsWith(".RET_GET_BIND_ALARM_ID")) {
            activity.accountIds = intent.getStringArrayExtra("data");
            activity.maxAlarmAccounts = intent.getIntExtra("max", 0);
            // The screen counts as receiving alarms only if this account's id is in the device's
            // list.
            showReceiveAlarm(Arrays.asList(activity.accountIds).contains(GlobalConfig.accountId));
            // The two rows become tappable only once the list is known.
            activity.alarmSwitchLayout.setClickable(true);
            activity.addAlarmLayout.setClickable(true);
        } else if (action.endsWith(".RET_SET_BIND_ALARM_ID")) {
            // Only the answer to this screen's own request: the push account screen sets the ids too
            if (ok && activity.pendingAccountIds != null) {
                // Adopts the ids sent with the request only after the device confirms them.
                activity.accountIds = activity.pendingAccountIds;
                activity.pendingAccountIds = null;
                // alarmSwitchOff was true when the account was added
                showReceiveAlarm(activity.alarmSwitchOff);
            }
            activity.hideReceiveAlarmLoading();
        } else if (action.endsWith("_BIND_ALARM_ID")) {
            if (!ok) {
                activity.hideReceiveAlarmLoading();
            }
        } else if (action.endsWith(".RET_GET_ALARM_EMAIL") || action.endsWith(".RET_GET_ALARM_EMAIL_WITHSMTP")) {
            String email = intent.getStringExtra("value");
            // A null or empty address is shown as unbound.
            activity.emailText.setText(email == null || email.equals("") ? context.getString(R.string.unbound) : email);
            AlarmControlActivity.parseEmailResult(activity, intent.getIntExtra("state", 0));
            activity.hideEmailLoading();
        } else if (action.endsWith(".ACK_RET_GET_ALARM_EMAIL")) {
            if (!ok) {
                activity.hideEmailLoading();
            }
        } else if (action.endsWith(".RET_GET_MOTION") || action.endsWith("_SET_MOTION")) {
            if (action.endsWith(".RET_GET_MOTION")) {
                activity.motionState = value;
            } else if (action.endsWith(".RET_SET_MOTION") && ok) {
                activity.motionState = activity.newMotionState;
            } else if (ok) {
                return;
            }
            showState(activity.motionImage, activity.motionState);
            activity.hideMotionLoading();
        } else if (action.endsWith(".RET_GET_BUZZER")) {
            activity.updateBuzzerRadio(value);
            activity.hideBuzzerLoading();
        } else if (action.endsWith(".RET_SET_BUZZER")) {
            if (ok) {
                activity.updateBuzzerRadio(activity.newBuzzerMode);
            }
            activity.hideBuzzerLoading();
        } else if (action.endsWith(".ACK_SET_LAMP_STATUS")) {
            // The lamp state comes with the settings and with the ack of a lamp command
            if (ok) {
                // A failed lamp reply leaves lampState and its image unchanged, but loading still
                // ends.
                activity.lampState = value;
                showState(activity.lampImage, value);
            }
            hideLampLoading();
        } else if (action.endsWith(".RET_GET_INFRARED_SWITCH")) {
            // pirOff, alarmInputOff and alarmOutOff tell that a tap turns the switch on
            activity.pirOff = value == 0;
            showState(activity.pirImage, value);
            activity.hidePirLoading();
        } else if (action.endsWith(".RET_GET_WIRED_ALARM_INPUT")) {
            activity.alarmInputOff = value == 0;
            showState(activity.alarmInputImage, value);
            activity.hideAlarmInputLoading();
        } else if (action.endsWith(".RET_GET_WIRED_ALARM_OUT")) {
            activity.alarmOutOff = value == 0;
            showState(activity.alarmOutImage, value);
            activity.hideAlarmOutLoading();
        } else if (!ok) {
            // A failed ack of the settings, infrared or wired alarm commands
            activity.hideBuzzerLoading();
            activity.hideMotionLoading();
            hideLampLoading();
            activity.hidePirLoading();
            activity.hideAlarmInputLoading();
            activity.hideAlarmOutLoading();
        }
    }

    /**
     * Hides the lamp spinner, shows its image and re-enables the change button.
     */
    private void hideLampLoading() {
        activity.lampProgress.setVisibility(View.GONE);
        activity.lampImage.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.change_lamp).setEnabled(true);
    }

    /**
     * alarmSwitchOff is true while this account is not bound: a tap then adds it.
     */
    private void showReceiveAlarm(boolean bound) {
        activity.alarmSwitchOff = !bound;
        showState(activity.receiveAlarmImage, bound ? 1 : 0);
    }

    /**
     * Only state 1 shows as checked; 0 and any other value, such as 2, show unchecked.
     */
    private void showState(ImageView image, int state) {
        image.setImageResource(state == 1 ? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off);
    }
}
