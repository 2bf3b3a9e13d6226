/*
 * Every change on a wheel it is attached to sets wheelChanged on the activity, then calls
 * updateDayOptions with whatever year and month the wheels now hold.
 */
package com.landalia.activity;

import com.landalia.wheel.widget.WheelChangedListener;
import com.landalia.wheel.widget.WheelView;

/**
 * Keeps the day wheel to the days of the chosen year and month.
 */
public class TimeWheelChangedListener implements WheelChangedListener {

    private final TimeControlActivity activity;

    public TimeWheelChangedListener(TimeControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.wheelChanged = true;
        activity.updateDayOptions();
    }
}
