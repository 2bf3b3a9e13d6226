/*
 * Shows and saves the ring and vibrate settings for alarms, stored as 1 for on and 0 for off.
 */
package com.landalia.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.citysmart.qinyan2.R;
import com.landalia.data.SettingsManager;

/**
 * 报警提示：报警时响铃、振动（门铃提示按这两项）
 */
public class AlarmSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	CheckBox ringBox;
	CheckBox vibrateBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_set);
		ringBox = (CheckBox) findViewById(R.id.alarm_ring);
		vibrateBox = (CheckBox) findViewById(R.id.alarm_vibrate);
		// Any stored value other than 1 shows as unchecked.
		ringBox.setChecked(SettingsManager.getInstance().getAlarmRingState(this) == 1);
		vibrateBox.setChecked(SettingsManager.getInstance().getAlarmVibrateState(this) == 1);
		// Listeners are attached after the initial setChecked calls, so loading the saved state
		// doesn't write it back.
		ringBox.setOnCheckedChangeListener(this);
		vibrateBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (button == ringBox) {
			SettingsManager.getInstance().setAlarmRingState(this, checked ? 1 : 0);
		} else {
			SettingsManager.getInstance().setAlarmVibrateState(this, checked ? 1 : 0);
		}
	}

	@Override
	public final int getPageId() {
		return 84;
	}
}
