/*
 * Lets the user pick a date, time and time zone on scroll wheels and sends them to the device
 * named by the Contact in the launching intent. onCreate fills the wheels from the phone's current
 * Calendar and registers a receiver for time and time-zone actions. It then asks P2PCore for the
 * device time and settings. The year, month and day wheels share one change listener, and
 * updateDayOptions rebuilds the day wheel's range from the chosen year and month. Setting the time
 * runs on a CommandThread, while setting the zone calls P2PCore directly from the click handler.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.adapter.NumberWheelAdapter;
import com.landalia.bean.Contact;
import com.landalia.thread.CommandThread;
import com.landalia.wheel.widget.WheelChangedListener;
import com.landalia.wheel.widget.WheelView;
import com.p2p.core.P2PCore;

import java.util.Calendar;

public class TimeControlActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;

    Context context;
    Contact contact;
    RelativeLayout settingTimeLayout;
    RelativeLayout timeZoneTitleLayout;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;
    WheelView timeZoneWheel;
    TextView timeText;
    TextView setTimeLabel;
    ProgressBar progressBar;
    int timeZone;//时区
    Button setTimeZoneButton;//设置时区
    String timeString;

    /**
     * Maps wheel indexes back to values (year index plus 2010, month index plus 1) and gives the
     * day wheel 31, 30, 29 or 28 entries. When the current day index would fall past the new last
     * entry, resetCurrentItem is called before the adapter is swapped. For example, index 30 (day
     * 31) in a 30-day month is past the end.
     */
    public final void updateDayOptions() {
        int year = yearWheel.getCurrentItem() + 2010;
        int month = monthWheel.getCurrentItem() + 1;
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            dayWheel.setViewAdapter(new NumberWheelAdapter(context, 1, 31));
        } else if (month == 2) {

            // leap year check
            boolean leapYear = false;
            if (year % 100 == 0) {
                if (year % 400 == 0)
                    leapYear = true;
            } else if (year % 4 == 0) {
                leapYear = true;
            }
            if (leapYear) {
                // Index 28 is day 29, the last valid day here, so only indexes above it need
                // resetting.
                if (dayWheel.getCurrentItem() > 28)
                    dayWheel.resetCurrentItem();
                dayWheel.setViewAdapter(new NumberWheelAdapter(context, 1, 29));
            } else {
                if (dayWheel.getCurrentItem() > 27)
                    dayWheel.resetCurrentItem();
                dayWheel.setViewAdapter(new NumberWheelAdapter(context, 1, 28));
            }
        } else {
            if (dayWheel.getCurrentItem() > 29)
                dayWheel.resetCurrentItem();
            dayWheel.setViewAdapter(new NumberWheelAdapter(context, 1, 30));
        }
    }

    @Override
    public final int getPageId() {
        return 63;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.setting_time:
                // Shows the spinner and disables the row so a second tap cannot start another
                // send. The command itself runs in TimeSetRunnable on a new CommandThread.
                progressBar.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
                settingTimeLayout.setEnabled(false);
                new CommandThread(new TimeSetRunnable(this)).start();
                break;
            case R.id.bt_set_timezone:
                // The wheel index, not the displayed label, is stored and sent. Labels run from
                // -11 to 12, so label 0 sits at index 11 and label 8 at index 19.
                timeZone = timeZoneWheel.getCurrentItem();
                P2PCore.getInstance().setTimeZone(contact.contactId, contact.contactPassword, timeZone);
                break;
            default:
                break;
        }
    }

    /**
     * The receiver and the wheel listener are both created with this activity at field
     * initialisation, before any views are bound.
     */
    private BroadcastReceiver receiver = new TimeControlReceiver(this);
    private boolean receiverRegistered = false;
    WheelChangedListener wheelListener = new TimeWheelChangedListener(this);
    boolean wheelChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qy_time_control);
        context = this;
        contact = (Contact) getIntent().getSerializableExtra("contact");

        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        settingTimeLayout = findViewById(R.id.setting_time);
        setTimeLabel = findViewById(R.id.isuse);
        timeText = findViewById(R.id.time_text);
        progressBar = findViewById(R.id.progressBar);
        // The set-time row starts disabled, even though its click listener is attached on the next
        // line.
        settingTimeLayout.setEnabled(false);
        settingTimeLayout.setOnClickListener(this);
        int currentYear = calendar.get(Calendar.YEAR);
        yearWheel = (WheelView) findViewById(R.id.date_year);
        yearWheel.setViewAdapter(new NumberWheelAdapter(context, 2010, 2036));
        // Indexes are offsets from the adapter's first value. The wheel covers 2010 to 2036, so
        // the current year minus 2010 selects it.
        yearWheel.setCurrentItem(currentYear - 2010);
        yearWheel.addChangingListener(wheelListener);
        yearWheel.refresh();

        // Calendar.MONTH is zero-based. Adding 1 here and subtracting 1 for the index leaves the
        // raw Calendar month as the wheel position.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        monthWheel = (WheelView) findViewById(R.id.date_month);
        monthWheel.setViewAdapter(new NumberWheelAdapter(context, 1, 12));
        monthWheel.setCurrentItem(currentMonth - 1);
        monthWheel.addChangingListener(wheelListener);
        monthWheel.refresh();
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        dayWheel = (WheelView) findViewById(R.id.date_day);
        // updateDayOptions is not run here, so the day wheel starts with 31 entries whatever the
        // month.
        dayWheel.setViewAdapter(new NumberWheelAdapter(context, 1, 31));
        dayWheel.setCurrentItem(currentDay - 1);
        dayWheel.addChangingListener(wheelListener);
        dayWheel.refresh();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        hourWheel = (WheelView) findViewById(R.id.date_hour);
        hourWheel.setViewAdapter(new NumberWheelAdapter(context, 0, 23));
        // The hour and minute ranges start at 0, so their values serve directly as indexes. These
        // two wheels get no change listener.
        hourWheel.setCurrentItem(currentHour);
        hourWheel.refresh();

        int currentMinute = calendar.get(Calendar.MINUTE);
        minuteWheel = (WheelView) findViewById(R.id.date_minute);
        minuteWheel.setViewAdapter(new NumberWheelAdapter(context, 0, 59));
        minuteWheel.setCurrentItem(currentMinute);
        minuteWheel.refresh();
        timeZoneWheel = (WheelView) findViewById(R.id.w_urban);
        timeZoneWheel.setViewAdapter(new NumberWheelAdapter(context, -11, 12));
        timeZoneWheel.refresh();
        setTimeZoneButton = (Button) findViewById(R.id.bt_set_timezone);
        setTimeZoneButton.setOnClickListener(this);
        timeZoneTitleLayout = (RelativeLayout) findViewById(R.id.setting_urban_title);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_TIME");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_TIME");
        filter.addAction("com.citysmart.qinyan2.RET_SET_TIME");
        filter.addAction("com.citysmart.qinyan2.RET_GET_TIME");
        filter.addAction("com.citysmart.qinyan2.RET_GET_TIME_ZONE");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_TIME_ZONE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        receiverRegistered = true;

        // The requests go out after registration so that the replies can reach the receiver. The
        // CONTROL_BACK broadcast follows them.
        P2PCore.getInstance().getDeviceTime(contact.contactId, contact.contactPassword);
        P2PCore.getInstance().getNpcSettings(contact.contactId, contact.contactPassword);
        context.sendBroadcast(new Intent("com.citysmart.qinyan2.CONTROL_BACK"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }
}
