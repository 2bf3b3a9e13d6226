/*
 * Routes the device's reply broadcasts for FastSettingFrag by action suffix, writing the
 * fragment's state fields and switch images. checkResult runs once for every action before
 * dispatch, and its result, ok, gates the ack branches. Fragment flags carry state between a
 * request and its answer: alarmTogglePending turns the next bound-id reply into a toggle,
 * areaIndex, itemIndex and pendingSwitchState remember a sensor tap, and nextImageReverse holds
 * the value for the next image reverse tap. Most set replies trigger a fresh get, so the shown
 * state comes from the device.
 */
package com.landalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.citysmart.qinyan2.R;
import com.landalia.global.GlobalConfig;
import com.landalia.global.P2PReplyListener;
import com.landalia.util.ToastUtil;
import com.p2p.core.P2PCore;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the device's answers on the quick settings. The defence areas are read once the
 * settings have come (defenceListPending: the list is still to be drawn); the next defence area
 * answer, which showDefenceAreas asks for, brings the sensor switches.
 */
public class ActionReceiver extends BroadcastReceiver {

    private final FastSettingFrag frag;

    public ActionReceiver(FastSettingFrag frag) {
        this.frag = frag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String id = frag.contact.contactId;
        String password = frag.contact.contactPassword;
        // Read for every action; replies without a value extra give 0, and only the branches that
        // need it use it.
        int value = intent.getIntExtra("value", 0);
        boolean ok = P2PReplyListener.checkResult(context, intent);
        if (action.endsWith(".ACK_RET_GET_NPC_SETTINGS")) {
            // A settings ack leads to a defence area request only while the list is pending.
            if (ok && frag.defenceListPending) {
                P2PCore.getInstance().getDefenceAreas(id, password);
            }
        } else if (action.endsWith(".RET_GET_REMOTE_DEFENCE")) {
            frag.remoteDefenceState = value;
            showSwitch(frag.defenceSwitchImage, value);
            frag.defenceSwitchImage.setVisibility(View.VISIBLE);
            frag.progressBarDefence.setVisibility(View.GONE);
        } else if (action.endsWith(".RET_GET_BIND_ALARM_ID")) {
            String[] ids = intent.getStringArrayExtra("data");
            // Bound means this account's id is among the ids the device returned.
            boolean bound = Arrays.asList(ids).contains(GlobalConfig.accountId);
            // With the pending flag set, this reply is used once to toggle the binding and the
            // flag is cleared; otherwise it only redraws the switch.
            if (frag.alarmTogglePending) {
                frag.alarmTogglePending = false;
                toggleAlarm(context, ids, bound, intent.getIntExtra("max", 0));
            } else {
                showSwitch(frag.alarmSwitchImage, bound ? 1 : 0);
                FastSettingFrag.hideAlarmLoading(frag);
            }
        } else if (action.endsWith(".RET_SET_BIND_ALARM_ID")) {
            // The set reply is followed by getAlarmSwitch, so the switch is drawn from a fresh
            // read rather than from the list sent.
            P2PCore.getInstance().getAlarmSwitch(id, password);
        } else if (action.endsWith("_BIND_ALARM_ID")) {
            if (!ok) {
                FastSettingFrag.hideAlarmLoading(frag);
            }
        } else if (action.endsWith(".RET_GET_INFRARED_SWITCH")) {
            frag.infraredState = value;
            showSwitch(frag.infraredSwitchImage, value);
            frag.hideInfraredLoading();
        } else if (action.endsWith(".ACK_RET_SET_INFRARED_SWITCH")) {
            if (!ok) {
                frag.hideInfraredLoading();
            }
        } else if (action.endsWith(".RET_GET_MOTION")) {
            frag.motionState = value;
            showSwitch(frag.motionDetectionImage, value);
            frag.showMotionDetectionSwitch();
        } else if (action.endsWith(".RET_SET_MOTION")) {
            P2PCore.getInstance().getMotionDetection(id, password);
        } else if (action.endsWith(".ACK_RET_SET_MOTION")) {
            if (!ok) {
                frag.showMotionDetectionSwitch();
            }
        } else if (action.endsWith(".RET_GET_BUZZER") || action.endsWith(".RET_SET_BUZZER")) {
            // A get reply carries the level in value; a set reply takes frag.minuteLevel instead.
            frag.setBuzzerLevel(action.endsWith(".RET_GET_BUZZER") ? value : frag.minuteLevel);
            frag.enableMinuteButtons();
        } else if (action.endsWith(".RET_GET_IMAGE_REVERSE") || action.endsWith(".ACK_VRET_SET_IMAGEREVERSE")) {
            // A get always applies; an ack applies only when ok. After a failed ack the switch
            // keeps its state, but loading still ends.
            if (action.endsWith(".RET_GET_IMAGE_REVERSE") || ok) {
                // nextImageReverse is the value the next tap sends
                frag.imageReverseEnabled = action.endsWith(".RET_GET_IMAGE_REVERSE") ? value == 1 : frag.nextImageReverse;
                // For example, a get with value 1 sets enabled to true and next to false; a later
                // successful ack applies false and flips next back to true.
                frag.nextImageReverse = !frag.imageReverseEnabled;
                showSwitch(frag.imageReverseImage, frag.imageReverseEnabled ? 1 : 0);
            }
            frag.hideImageReverseLoading();
        } else if (action.endsWith(".RET_GET_DEFENCE_AREA")) {
            ArrayList<int[]> data = (ArrayList<int[]>) intent.getSerializableExtra("data");
            // The first defence area reply while pending draws the list and clears the flag; any
            // later reply asks for the sensor switches instead.
            if (frag.defenceListPending) {
                frag.defenceListPending = false;
                frag.progressBarDefenceArea.setVisibility(View.GONE);
                frag.showDefenceAreas(data);
                View view = frag.getView();
                // When showDefenceAreas leaves defence_view hidden, defence_area_no_learn is shown
                // in its place.
                boolean none = view.findViewById(R.id.defence_view).getVisibility() == View.GONE;
                view.findViewById(R.id.defence_area_no_learn).setVisibility(none ? View.VISIBLE : View.GONE);
            } else {
                P2PCore.getInstance().getSensorSwitch(id, password);
            }
        } else if (action.endsWith(".RET_SET_DEFENCE_AREA") || action.endsWith(".RET_CLEAR_DEFENCE_AREA")) {
            // After a set or clear, the flag makes the next defence area reply redraw the list
            // instead of fetching the sensor switches.
            frag.defenceListPending = true;
            frag.progressBarDefenceArea.setVisibility(View.VISIBLE);
            P2PCore.getInstance().getDefenceAreas(id, password);
        } else if (action.endsWith(".RET_GET_SENSOR_SWITCH")) {
            frag.updateDefenceStates((ArrayList<int[]>) intent.getSerializableExtra("data"));
        } else if (action.endsWith(".RET_SET_SENSOR_SWITCH") || action.endsWith(".ACK_RET_SET_SENSOR_SWITCH") && !ok) {
            // When ok, the pending state is drawn; otherwise its opposite is drawn, so
            // pendingSwitchState 1 with a failed ack redraws 0.
            frag.updateItemCheck(frag.areaIndex, frag.itemIndex, ok ? frag.pendingSwitchState : 1 - frag.pendingSwitchState);
        }
    }

    private void showSwitch(ImageView image, int state) {
        // Only 1 shows on; any other state shows off.
        image.setImageResource(state == 1 ? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off);
    }

    /**
     * Adds this account to the bound ones, up to the device's limit, or removes it; "0" stands
     * for no account, as in AlarmControlActivity.
     */
    private void toggleAlarm(Context context, String[] ids, boolean bound, int max) {
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(ids));
        if (bound) {
            list.remove(GlobalConfig.accountId);
            // toggleAlarm never sends an empty list: removing the last account sends a single "0"
            // with a count of 1.
            if (list.isEmpty()) {
                list.add("0");
            }
        } else if (ids.length >= max) {
            ToastUtil.showMessage(context, R.string.alarm_push_limit);
            FastSettingFrag.hideAlarmLoading(frag);
            return;
        } else {
            list.add(GlobalConfig.accountId);
        }
        // The count sent is the final list length: two bound ids plus this account send 3.
        P2PCore.getInstance().setBindAlarmId(frag.contact.contactId, frag.contact.contactPassword, list.size(),
                list.toArray(new String[0]));
    }
}
