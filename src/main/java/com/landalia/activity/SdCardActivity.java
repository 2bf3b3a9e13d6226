/*
 * Shows storage capacity for a device and lets the user format its SD card. onCreate puts the
 * format row into its busy state, registers a receiver for the capacity, format, USB capacity and
 * not-supported results, then requests the SD card capacity. For contactType 2 the format row is
 * hidden and the USB capacity rows are shown instead. Formatting goes through a confirm dialog
 * whose cancel and confirm listeners get this activity. The row stays busy until
 * hideFormatProgress runs, which nothing in this class calls.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.bean.Contact;
import com.landalia.widget.ConfirmDialog;
import com.p2p.core.P2PCore;

/**
 * Shows the capacity and remaining capacity of the sdcard (or usb storage)
 * and lets the user format the sdcard<br/>
 */
public class SdCardActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	RelativeLayout formatLayout;
	RelativeLayout usbCapacityLayout;
	RelativeLayout usbRemainingLayout;
	Context context;
	TextView sdCapacityText;
	TextView sdRemainingText;
	TextView usbCapacityText;
	TextView usbRemainingText;
	ImageView formatIcon;

	boolean receiverRegistered = false;

	ProgressBar formatProgress;
	Contact contact;
	int pendingStatus;
	int pendingCount;
	int pendingIndex;

	String capacity;
	int	errorCode = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qy_sd_card);
		context = this;

		Intent intent = getIntent();
		// The contact extra must be present; its contactType, contactId and contactPassword are
		// read in onCreate.
		contact = (Contact) intent.getSerializableExtra("contact");

		back = (ImageView) this.findViewById(R.id.back_btn);
		back.setOnClickListener(this);
		sdCapacityText = (TextView) this.findViewById(R.id.tv_sd_capacity);
		sdRemainingText = (TextView) this
				.findViewById(R.id.tv_sd_remainning_capacity);
		formatLayout = (RelativeLayout) this.findViewById(R.id.sd_format);
		formatIcon = (ImageView) this.findViewById(R.id.format_icon);
		formatProgress = (ProgressBar) this.findViewById(R.id.progress_format);
		usbCapacityLayout = (RelativeLayout) this.findViewById(R.id.usb_capacity);
		usbRemainingLayout = (RelativeLayout) this.findViewById(R.id.usb_remainning_capacity);
		usbCapacityText = (TextView) this.findViewById(R.id.tv_usb_capacity);
		usbRemainingText = (TextView) this.findViewById(R.id.tv_usb_remainning_capacity);

		formatLayout.setOnClickListener(this);
		if (contact.contactType == 2) {
			formatLayout.setVisibility(View.GONE);
			usbCapacityLayout.setVisibility(View.VISIBLE);
			usbRemainingLayout.setVisibility(View.VISIBLE);
		}
		// The row starts busy and unclickable, so formatting cannot begin until a result handler
		// calls hideFormatProgress.
		showFormatProgress();

		// Set just before registration; onDestroy unregisters only when it is true.
		receiverRegistered = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.citysmart.qinyan2.ACK_GET_SD_CARD_CAPACITY");
		filter.addAction("com.citysmart.qinyan2.RET_GET_SD_CARD_CAPACITY");
		filter.addAction("com.citysmart.qinyan2.ACK_GET_SD_CARD_FORMAT");
		filter.addAction("com.citysmart.qinyan2.RET_GET_SD_CARD_FORMAT");
		filter.addAction("com.citysmart.qinyan2.RET_GET_USB_CAPACITY");
		filter.addAction("com.citysmart.qinyan2.RET_DEVICE_NOT_SUPPORT");
		// From API 33 on, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; older
		// versions use the overload without flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}

		/**
		 * Get the capacity of sdcard
		 */
		capacity = "80" + "0" + "00";
		// The string is only logged under the tag sdcapacity; it is not passed to P2PCore.
		Log.e("sdcapacity",capacity);	
		P2PCore.getInstance().getSdCardCapacity(contact.contactId, contact.contactPassword);
	}

	
	/**
	* The click callback
	* 
	*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Click on back button
		case R.id.back_btn:
			this.finish();
			break;
		// Click on format button
		case R.id.sd_format:
			/**
			* The function for formatting the sdcard
			*/
			final ConfirmDialog formatDialog = new ConfirmDialog(context,
					context.getResources().getString(R.string.sd_formatting),
					context.getResources().getString(R.string.delete_sd_remind),
					context.getResources().getString(R.string.ensure),
					context.getResources().getString(R.string.cancel));
			formatDialog.setOnCancelListener(new SdCardDialogListener(SdCardActivity.this));
			formatDialog.setOnConfirmListener(new SdFormatConfirmListener(SdCardActivity.this, formatDialog));
			formatDialog.show();
			// Touching outside the dialog does not dismiss it, so the user must confirm or cancel.
			formatDialog.setCanceledOnTouchOutside(false);
			// The busy state is applied as soon as the dialog opens, before the user confirms or
			// cancels, so the row cannot be tapped again until hideFormatProgress runs.
			showFormatProgress();
			break;
		}
	}

	/**
	* Show the progress bar of the format option
	*/
	private void showFormatProgress() {
		/**
		* Hide the formatIcon and show formatProgressBar, disable onClick event while formatting
		*/
		formatIcon.setVisibility(View.GONE);
		formatProgress.setVisibility(View.VISIBLE);
		// With clickable false the listener set in onCreate gets no clicks; hideFormatProgress
		// sets it back to true.
		formatLayout.setClickable(false);
	}

	BroadcastReceiver receiver = new SdCardReceiver(this);

	public final void hideFormatProgress() {
		formatIcon.setVisibility(View.VISIBLE);
		formatProgress.setVisibility(View.GONE);
		formatLayout.setClickable(true);
		}
	
	@Override
	public final int getPageId() {
		return 0x46;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flag is not cleared here, so a second onDestroy would unregister again.
		if (receiverRegistered)
			context.unregisterReceiver(receiver);

	}

}
