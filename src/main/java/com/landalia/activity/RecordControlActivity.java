/*
 * Lets the user view and change a device's recording settings: record type, record time option,
 * plan time window, remote record switch and pre-record switch. onCreate binds the views, fills
 * four number wheels and registers one receiver for all the get and set result actions. It then
 * asks P2PCore for every setting while the record type row shows only its progress bar. Each click
 * disables the matching controls, shows a progress bar and sends one P2PCore set call. The public
 * final helpers and setRecordMode are not called in this class and restore the views from outside
 * it; the intent's contact supplies the id and password for every call.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.adapter.NumberWheelAdapter;
import com.landalia.bean.Contact;
import com.landalia.util.AreaNames;
import com.landalia.wheel.widget.WheelView;
import com.p2p.core.P2PCore;

/**
 * Record settings: record type, record time, plan time, remote record and pre-record switches
 */
public class RecordControlActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	private ImageView back;
	Context context;
	ProgressBar recordProgress;
	ImageView recordImage;
	/**
	 * Last known remote record state, written only by setRecordState: 1 means on and any other
	 * value is treated as off. The change_record click reads it to choose which value to send.
	 */
	int recordState;
	ProgressBar preRecordProgress;
	ImageView preRecordImage;
	/**
	 * Pre-record state read by the change_pre_record click; only 0 and 1 lead to a request, and
	 * nothing in this class assigns it.
	 */
	int preRecordState;
	/**
	 * Value last sent with setRemoteRecord, always the opposite of recordState at the moment of
	 * the click.
	 */
	int recordSwitch;
	int preRecordSwitch;
	int lastResult;
	Contact contact;

	ScrollView scrollView;
	TextView recordText;
	TextView preRecordText;
	RelativeLayout recordTypeLayout;
	RelativeLayout recordTimeLayout;
	RelativeLayout planTimeLayout;
	RelativeLayout planTimeTitleLayout;
	LinearLayout recordTypeRadio;
	LinearLayout recordTimeRadio;
	LinearLayout timePicker;
	ProgressBar recordTypeProgress;
	ProgressBar recordTimeProgress;
	ProgressBar planTimeProgress;
	RadioButton radioOne;
	RadioButton radioTwo;
	RadioButton radioThree;
	RadioButton radioOneTime;
	RadioButton radioTwoTime;
	RadioButton radioThreeTime;
	TextView timeText;
	WheelView hourFrom;
	WheelView minuteFrom;
	WheelView hourTo;
	WheelView minuteTo;
	/**
	 * Text last sent with setRecordPlanTime, built from the four wheels by
	 * AreaNames.formatPlanTime.
	 */
	String planTime;
	TextView recordTypeLabel;
	/**
	 * Index last sent with setRecordType: 0, 1 or 2 for radio one, two or three.
	 */
	int recordTypeIndex;
	/**
	 * Index last sent with setRecordTime: 0, 1 or 2 for the three time radios.
	 */
	int timeIndex;
	RelativeLayout recordSwitchLayout;
	RelativeLayout preRecordLayout;

	/**
	 * Makes onDestroy unregister only after registerReceiver has run, and at most once.
	 */
	private boolean receiverRegistered = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qy_record_control);
		context = this;

		Intent intent = getIntent();
		// The contact extra must be present, because every P2PCore call below reads
		// contact.contactId and contact.contactPassword; without it the call at the end of
		// onCreate throws a NullPointerException.
		contact = (Contact) intent.getSerializableExtra("contact");

		back = (ImageView) this.findViewById(R.id.back_btn);
		back.setOnClickListener(this);
		scrollView = (ScrollView) this.findViewById(R.id.scroll_view);
		recordTypeLayout = (RelativeLayout) this.findViewById(R.id.change_record_type);
		recordTypeRadio = (LinearLayout) this.findViewById(R.id.record_type_radio);
		recordTypeProgress = (ProgressBar) this.findViewById(R.id.progressBar_record_type);
		recordTypeLabel = (TextView) this.findViewById(R.id.isuse);
		radioOne = (RadioButton) this.findViewById(R.id.radio_one);
		radioTwo = (RadioButton) this.findViewById(R.id.radio_two);
		radioThree = (RadioButton) this.findViewById(R.id.radio_three);
		recordTimeLayout = (RelativeLayout) this.findViewById(R.id.change_record_time);
		recordTimeRadio = (LinearLayout) this.findViewById(R.id.record_time_radio);
		recordTimeProgress = (ProgressBar) this.findViewById(R.id.progressBar_record_time);
		radioOneTime = (RadioButton) this.findViewById(R.id.radio_one_time);
		radioTwoTime = (RadioButton) this.findViewById(R.id.radio_two_time);
		radioThreeTime = (RadioButton) this.findViewById(R.id.radio_three_time);
		planTimeLayout = (RelativeLayout) this.findViewById(R.id.change_plan_time);
		planTimeTitleLayout = (RelativeLayout) this.findViewById(R.id.change_plan_time_title);
		planTimeProgress = (ProgressBar) this.findViewById(R.id.progressBar_plan_time);
		timePicker = (LinearLayout) this.findViewById(R.id.time_picker);
		timeText = (TextView) this.findViewById(R.id.time_text);
		hourFrom = (WheelView)this.findViewById(R.id.hour_from);
		// Hour wheels cover 0 to 23 and minute wheels 0 to 59; each wheel is invalidated right
		// after its adapter is set.
		hourFrom.setViewAdapter(new NumberWheelAdapter(context, 0, 23));
		hourFrom.invalidateWheel();
		
		minuteFrom = (WheelView)this.findViewById(R.id.minute_from);
		minuteFrom.setViewAdapter(new NumberWheelAdapter(context, 0, 59));
		minuteFrom.invalidateWheel();
		
		hourTo = (WheelView)this.findViewById(R.id.hour_to);
		hourTo.setViewAdapter(new NumberWheelAdapter(context, 0, 23));
		hourTo.invalidateWheel();
		
		minuteTo = (WheelView)this.findViewById(R.id.minute_to);
		minuteTo.setViewAdapter(new NumberWheelAdapter(context, 0, 59));
		minuteTo.invalidateWheel();

		// All four wheels share onTouch, which keeps the surrounding ScrollView from taking over a
		// drag while a wheel is being turned.
		hourFrom.setOnTouchListener(this);
		minuteFrom.setOnTouchListener(this);
		hourTo.setOnTouchListener(this);
		minuteTo.setOnTouchListener(this);
		planTimeLayout.setOnClickListener(this);
		radioOne.setOnClickListener(this);
		radioTwo.setOnClickListener(this);
		radioThree.setOnClickListener(this);
		radioOneTime.setOnClickListener(this);
		radioTwoTime.setOnClickListener(this);
		radioThreeTime.setOnClickListener(this);

		recordSwitchLayout = (RelativeLayout) this.findViewById(R.id.change_record);
		recordImage = (ImageView) this.findViewById(R.id.record_img);
		recordText = (TextView) this.findViewById(R.id.record_text);
		recordProgress = (ProgressBar) this.findViewById(R.id.progressBar_record);
		preRecordLayout = (RelativeLayout) this.findViewById(R.id.change_pre_record);
		preRecordText = (TextView) this.findViewById(R.id.pre_record_text);
		preRecordImage = (ImageView) this.findViewById(R.id.pre_record_img);
		preRecordProgress = (ProgressBar) this.findViewById(R.id.progressBar_pre_record);
		recordSwitchLayout.setOnClickListener(this);
		preRecordLayout.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so this call must come after it to leave the
		// pre-record row inert; nothing in this class makes it clickable again.
		preRecordLayout.setClickable(false);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_NPC_SETTINGS"); // Callback
																		// when
																		// getting
																		// recordtype/recordtime/remoteRecord/preRecord
																		// resultset
		filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_RECORD_TYPE"); // Callback
																		// when
																		// setting
																		// recordtype
																		// result
		filter.addAction("com.citysmart.qinyan2.RET_SET_RECORD_TYPE"); // Callback
																	// when
																	// setting
																	// recordtype
																	// result
		filter.addAction("com.citysmart.qinyan2.RET_GET_RECORD_TYPE"); // Callback
																	// when
																	// getting
																	// recordtype
		filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_RECORD_TIME"); // Callback
																		// when
																		// setting
																		// recordtime
																		// result
		filter.addAction("com.citysmart.qinyan2.RET_SET_RECORD_TIME"); // Callback
																	// when
																	// setting
																	// recordtime
																	// result
		filter.addAction("com.citysmart.qinyan2.RET_GET_RECORD_TIME"); // Callback
																	// when
																	// getting
																	// recordtime
		filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_RECORD_PLAN_TIME"); // Callback
																			// when
																			// setting
																			// timeperiod
																			// result
		filter.addAction("com.citysmart.qinyan2.RET_SET_RECORD_PLAN_TIME"); // Callback
																			// when
																			// setting
																			// timeperiod
																			// result
		filter.addAction("com.citysmart.qinyan2.RET_GET_RECORD_PLAN_TIME"); // Callback
																			// when
																			// getting
																			// timeperiod
		filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_REMOTE_RECORD"); // Callback
																			// when
																			// setting
																			// remoteRecord
																			// result
		filter.addAction("com.citysmart.qinyan2.RET_SET_REMOTE_RECORD"); // Callback
																		// when
																		// setting
																		// remoteRecord
																		// result
		filter.addAction("com.citysmart.qinyan2.RET_GET_REMOTE_RECORD"); // Callback
																		// when
																		// getting
																		// remoteRecord
		filter.addAction("com.citysmart.qinyan2.RET_GET_PRE_RECORD"); // Callback
																	// when
																	// getting
																	// preRecord
		filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_PRE_RECORD"); // Callback
																		// when
																		// setting
																		// preRecord
		filter.addAction("com.citysmart.qinyan2.RET_SET_PRE_RECORD"); // Callback
																	// when
																	// setting
																	// preRecord
		context.registerReceiver(receiver, filter);
		receiverRegistered = true;
		// Get all Settings from Npc
		recordTypeProgress.setVisibility(View.VISIBLE);
		// Until settings arrive, the record type row shows only its progress bar;
		// showRecordTypeReady reverses these three changes and re-enables the radios.
		recordTypeRadio.setVisibility(View.GONE);
		recordTypeLabel.setVisibility(View.GONE);
		// Sent only after registerReceiver, so the receiver is already listening when the settings
		// reply is broadcast.
		P2PCore.getInstance().getNpcSettings(contact.contactId, contact.contactPassword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Click to go back
		case R.id.back_btn:
			this.finish();
			break;

		// Change recordtype
		case R.id.radio_one:
			recordTypeProgress.setVisibility(View.VISIBLE);
			// All three type radios stay disabled until showRecordTypeReady re-enables them, so no
			// second type request can be sent from them while one is pending.
			radioOne.setEnabled(false);
			radioTwo.setEnabled(false);
			radioThree.setEnabled(false);
			recordTypeIndex = 0;
			// Show recordSwitch progressBar and hide recordImage
			recordProgress.setVisibility(View.VISIBLE);
			recordImage.setVisibility(View.GONE);
			// Type 0 also puts the remote record switch into its loading look; setRecordMode shows
			// that switch row only for type 0.
			P2PCore.getInstance().setRecordType(contact.contactId, contact.contactPassword, recordTypeIndex);
			break;
		case R.id.radio_two:
			recordTypeProgress.setVisibility(View.VISIBLE);
			radioOne.setEnabled(false);
			radioTwo.setEnabled(false);
			radioThree.setEnabled(false);
			recordTypeIndex = 1;
			// Show preRecordSwitch progressBar and hide preRecordImage
			showPreRecordLoading();
			// Type 1 puts the pre-record switch into its loading look instead; in setRecordMode
			// only type 1 can show the pre-record row.
			P2PCore.getInstance().setRecordType(contact.contactId, contact.contactPassword, recordTypeIndex);
			break;
		case R.id.radio_three:
			radioOne.setEnabled(false);
			radioTwo.setEnabled(false);
			radioThree.setEnabled(false);
			recordTypeProgress.setVisibility(View.VISIBLE);
			recordTypeIndex = 2;
			// Type 2 touches neither switch row; in setRecordMode it shows the plan time picker
			// instead.
			P2PCore.getInstance().setRecordType(contact.contactId, contact.contactPassword, recordTypeIndex);
			break;

		// Switch recordSwitch
		case R.id.change_record:
			recordProgress.setVisibility(View.VISIBLE);
			recordImage.setVisibility(View.GONE);
			// Toggle based on the last confirmed state. Example: recordState 1 sends 0, while 0 or
			// any other value sends 1. recordState itself is not changed here, so repeated taps
			// before a result send the same value again.
			if (recordState == 1) {
				recordSwitch = 0;
				P2PCore.getInstance().setRemoteRecord(contact.contactId, contact.contactPassword, recordSwitch);
			} else {
				recordSwitch = 1;

				P2PCore.getInstance().setRemoteRecord(contact.contactId, contact.contactPassword, recordSwitch);

			}
			break;

		// Switch preRecordState
		case R.id.change_pre_record:
			// Show preRecordSwitch progressbar
			showPreRecordLoading();
			// Only 0 and 1 send a request; for any other value the progress bar shown above stays
			// and nothing is sent. preRecordEnabled stores the requested state, not a confirmed
			// one.
			if (preRecordState == 1) {
				preRecordSwitch = 0;
				P2PCore.getInstance().setPreRecord(contact.contactId, contact.contactPassword, preRecordSwitch);
				preRecordEnabled = false;
			} else if (preRecordState == 0) {
				preRecordSwitch = 1;
				P2PCore.getInstance().setPreRecord(contact.contactId, contact.contactPassword, preRecordSwitch);
				preRecordEnabled = true;
			}
			break;

		// Change recordTimeOption
		case R.id.radio_one_time:
			recordTimeProgress.setVisibility(View.VISIBLE);
			// Same pattern as the type radios: disable all three, show the progress bar and send
			// the index. setRecordMode hides this progress bar for type 1, but nothing in this
			// class re-enables these radios.
			radioOneTime.setEnabled(false);
			radioTwoTime.setEnabled(false);
			radioThreeTime.setEnabled(false);
			timeIndex = 0;
			P2PCore.getInstance().setRecordTime(contact.contactId, contact.contactPassword, timeIndex);
			break;
		case R.id.radio_two_time:
			recordTimeProgress.setVisibility(View.VISIBLE);
			radioOneTime.setEnabled(false);
			radioTwoTime.setEnabled(false);
			radioThreeTime.setEnabled(false);
			timeIndex = 1;
			P2PCore.getInstance().setRecordTime(contact.contactId, contact.contactPassword, timeIndex);
			break;
		case R.id.radio_three_time:
			recordTimeProgress.setVisibility(View.VISIBLE);
			radioOneTime.setEnabled(false);
			radioTwoTime.setEnabled(false);
			radioThreeTime.setEnabled(false);
			timeIndex = 2;
			P2PCore.getInstance().setRecordTime(contact.contactId, contact.contactPassword, timeIndex);
			break;

		// Change timePeriod
		case R.id.change_plan_time:
			timePicker.setVisibility(View.VISIBLE);
			planTimeLayout.setVisibility(View.VISIBLE);
			
			// Tapping the plan row saves the window currently on the wheels. The row is disabled
			// and its time text replaced by a progress bar; setRecordMode with type 2 restores the
			// bar and text but does not re-enable the row.
			planTimeLayout.setEnabled(false);
			planTimeProgress.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.GONE);
			// Get start hour and minute, end hour and minute
			planTime = AreaNames.formatPlanTime(hourFrom.getCurrentItem(), minuteFrom.getCurrentItem(), hourTo.getCurrentItem(), minuteTo.getCurrentItem());
			P2PCore.getInstance().setRecordPlanTime(contact.contactId, contact.contactPassword, planTime);
			break;

		default:
			break;

		}
	}

	/**
	 * Created by the field initializer, which runs before onCreate, so the receiver already exists
	 * when onCreate registers it; it is given this activity.
	 */
	private BroadcastReceiver receiver = new RecordControlReceiver(this);

	/**
	 * Show the pre-record progress bar and hide the pre-record image
	 */
	private void showPreRecordLoading() {
	    // Called by the radio_two and change_pre_record clicks. showPreRecordLoaded below is the
	    // reverse and is not called in this class.
	    preRecordProgress.setVisibility(View.VISIBLE);
        preRecordImage.setVisibility(View.GONE);
	}

	/**
	 * Hide the pre-record progress bar and show the pre-record image
	 */
	public final void showPreRecordLoaded() {
	    preRecordProgress.setVisibility(View.GONE);
        preRecordImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Set record status according to recordSwitch Set recordState =1 if
	 * recordSwitch is on Set recordState =0 if recordSwitch is off
	 * 
	 * @param recordSwitch
	 */
	public final void setRecordState(int recordSwitch) {
		// Adjust the record option according to recordSwitch
		if (recordSwitch == 1) {
			// Only the exact value 1 counts as on. Any other value stores 0 and shows the off
			// checkbox, so the next change_record tap sends 1.
			recordState = 1;
			recordImage.setBackgroundResource(R.drawable.ic_checkbox_on);

		} else {
			recordState = 0;
			recordImage.setBackgroundResource(R.drawable.ic_checkbox_off);
		}
	}

	@Override
	public final int getPageId() {
		return 0x42;
	}

	/**
	 * Check the radio button of the given record type and show only the
	 * layouts that belong to it
	 * 
	 * @param recordType
	 */
	final void setRecordMode(int recordType) {
		// Values other than 0, 1 and 2 change nothing. Each branch checks its radio, hides the
		// rows of the other two modes and shows its own: type 0 the remote record switch, type 1
		// the time radios and possibly pre-record, type 2 the plan time picker.
		if (recordType == 0) {
			radioOne.setChecked(true);
			// hide layout of time record
			hideTimeRecordViews();
			hidePlanViews();
			// show recordSwitchLayout
			recordSwitchLayout.setVisibility(View.VISIBLE);
			preRecordLayout.setVisibility(View.GONE);

		} else if (recordType == 1) {
			// check radio button two
			radioTwo.setChecked(true);
			// hide layout of time period
			hidePlanViews();
			// hide switch layout of recordSwitch
			hideRecordSwitch();
			// show layout of time record and hide its progress bar
			recordTimeLayout.setVisibility(View.VISIBLE);
			recordTimeRadio.setVisibility(View.VISIBLE);
			recordTimeProgress.setVisibility(View.GONE);
			// show preRecord layout
			if (preRecordAvailable) {
				preRecordLayout.setVisibility(View.VISIBLE);
			} else {
				preRecordLayout.setVisibility(View.GONE);
			}

		} else if (recordType == 2) {
			radioThree.setChecked(true);
			// hide layout of time record
			hideTimeRecordViews();
			// hide switch layout of recordSwitch
			hideRecordSwitch();
			// hide layout of preRecord
			preRecordLayout.setVisibility(View.GONE);
			// hide recordSwitchLayout
			recordSwitchLayout.setVisibility(View.GONE);
			// show layout of time period
			timePicker.setVisibility(View.VISIBLE);
			planTimeLayout.setVisibility(View.VISIBLE);
			planTimeTitleLayout.setVisibility(View.VISIBLE);
			// Undoes the loading look that the change_plan_time click applies.
			planTimeProgress.setVisibility(View.GONE);
			timeText.setVisibility(View.VISIBLE);
		}
	}

	/**
     * hide time record layout and radio 
     */
	private void hideTimeRecordViews() {
	    recordTimeLayout.setVisibility(View.GONE);
	    recordTimeRadio.setVisibility(View.GONE);
	}
	
	/**
     * hide plan time layouts and time picker
     */
	private void hidePlanViews() {
        planTimeTitleLayout.setVisibility(View.GONE);
        planTimeLayout.setVisibility(View.GONE);
        timePicker.setVisibility(View.GONE);
	}
	
	/**
	 * hide record switch layout 
	 */
	private void hideRecordSwitch() {
	    recordSwitchLayout.setVisibility(View.GONE);
	}
	/**
	 * Show recordType radio group and isuse text and enable the recordType radio buttons
	 */
	public final void showRecordTypeReady() {
	    recordTypeProgress.setVisibility(View.GONE);
	    recordTypeRadio.setVisibility(View.VISIBLE);
	    recordTypeLabel.setVisibility(View.VISIBLE);
	    radioOne.setEnabled(true);
	    radioTwo.setEnabled(true);
	    radioThree.setEnabled(true);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiverRegistered) {
			// Clearing the flag keeps a second onDestroy from unregistering again, which would
			// throw IllegalArgumentException.
			context.unregisterReceiver(receiver);
			receiverRegistered = false;
		}
	}

	/**
	 * Requested pre-record state set by the change_pre_record click; not read in this class.
	 */
	boolean preRecordEnabled = false;
	/**
	 * Decides in setRecordMode whether the pre-record row appears for type 1.
	 */
	boolean preRecordAvailable = false;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves each event to the wheel. While the finger is down the ScrollView
		// may not intercept, so a vertical drag turns the wheel instead of scrolling the page;
		// ACTION_UP hands interception back.
		if (event.getAction() == MotionEvent.ACTION_UP) {
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
		return false;
	}

}
