/*
 * Turns the five wheels back into the device's time text, reversing the offsets
 * TimeControlReceiver applies: the year index plus 2010, month and day plus 1, and hour and minute
 * as they are. Month index 0 becomes 01 through %02d, and Locale.US keeps the digits ASCII.
 */
package com.landalia.activity;

import com.p2p.core.P2PCore;

import java.util.Locale;

/**
 * Sets the device time to the one on the wheels (year index 0 is 2010).
 */
public class TimeSetRunnable implements Runnable {

    private final TimeControlActivity activity;

    public TimeSetRunnable(TimeControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String time = String.format(Locale.US, "%d-%02d-%02d %02d:%02d",
                activity.yearWheel.getCurrentItem() + 2010, activity.monthWheel.getCurrentItem() + 1,
                activity.dayWheel.getCurrentItem() + 1, activity.hourWheel.getCurrentItem(),
                activity.minuteWheel.getCurrentItem());
        P2PCore.getInstance().setDeviceTime(activity.contact.contactId, activity.contact.contactPassword, time);
    }
}
