/*
 * Handles the four quick switches by the clicked view's id. Defence, infrared and motion send the
 * opposite of the state the fragment last stored and show a spinner or hide the switch. The alarm
 * switch sends nothing yet: it asks the device for its alarm settings and sets alarmTogglePending,
 * so the reply handler knows to change the account binding.
 */
package com.landalia.fragment;

import android.view.View;

import com.citysmart.qinyan2.R;
import com.p2p.core.P2PCore;

/**
 * The four quick switches: each sends the flipped state and shows its spinner until the answer.
 * The alarm switch first reads the bound alarm accounts again (alarmTogglePending), then adds or
 * removes this account.
 */
public class SwitchClickListener implements View.OnClickListener {

    private final FastSettingFrag frag;

    public SwitchClickListener(FastSettingFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onClick(View v) {
        String id = frag.contact.contactId;
        String password = frag.contact.contactPassword;
        switch (v.getId()) {
            case R.id.fast_sliding_defence_switch:
                frag.defenceSwitchImage.setVisibility(View.GONE);
                frag.progressBarDefence.setVisibility(View.VISIBLE);
                // The new value is the opposite of remoteDefenceState: 1 sends 0, and any other
                // value sends 1.
                P2PCore.getInstance().setRemoteDefence(id, password, frag.remoteDefenceState == 1 ? 0 : 1);
                break;
            case R.id.fast_sliding_alarm_switch:
                frag.showAlarmLoading();
                // Set before the request, so the flag is already true when the getAlarmSwitch
                // reply arrives.
                frag.alarmTogglePending = true;
                P2PCore.getInstance().getAlarmSwitch(id, password);
                break;
            case R.id.fast_sliding_infrared_switch:
                frag.showInfraredLoading();
                P2PCore.getInstance().setInfraredSwitch(id, password, frag.infraredState == 1 ? 0 : 1);
                break;
            case R.id.fast_sliding_motion_detection:
                // Motion detection hides its switch instead of swapping in a spinner as the others
                // do.
                frag.hideMotionDetectionSwitch();
                P2PCore.getInstance().setMotion(id, password, frag.motionState == 1 ? 0 : 1);
                break;
        }
    }
}
