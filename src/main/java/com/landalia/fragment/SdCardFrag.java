/*
 * Shows a device's SD card capacity, or USB capacity for contact type 2, and lets the user format
 * the SD card after confirming in a dialog. onCreateView reads the contact from the arguments,
 * binds the views, registers a receiver for the capacity, format and not-supported actions, and
 * asks P2PCore for the SD card capacity using the contact's id and password. showFormatting and
 * hideFormatting switch the format row between its busy state and its normal state. The dialog
 * listeners and the receiver are built with a reference to this fragment. onDestroyView
 * unregisters the receiver, and onDestroy broadcasts the control-back action.
 */
package com.landalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.activity.MainControlActivity;
import com.landalia.bean.Contact;
import com.landalia.widget.ConfirmDialog;

/**
 * sd卡
 *
 */
public class SdCardFrag extends Fragment implements View.OnClickListener {

	Context context;
	Contact contact;
	String sdCapacity;
	//用来监听对sd卡的操作
	BroadcastReceiver capacityReceiver = new CapacityReceiver(this);
	TextView sdCapacityText;
	TextView sdRemainText;
	TextView usbCapacityText;
	TextView usbRemainText;
	RelativeLayout formatLayout;
	ImageView formatIcon;
	ProgressBar formatProgress;
	int sdStatusA, sdStatusB, sdStatusC;
	RelativeLayout usbCapacityLayout;
	RelativeLayout usbRemainLayout;
	boolean receiverRegistered = false;
	int formatState = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the format row is handled; it is the one view given this listener.
			case R.id.sd_format:		//sd卡格式化
				ConfirmDialog confirmDialog = new ConfirmDialog(this.context, context.getResources().getString(R.string.sd_formatting), context.getResources().getString(R.string.delete_sd_remind), context.getResources().getString(R.string.ensure), context.getResources().getString(R.string.cancel));
				confirmDialog.setOnConfirmListener(new FormatConfirmListener(this));
				confirmDialog.setOnCancelListener(new FormatCancelListener(this, confirmDialog));
				confirmDialog.show();
				// Cancelable is turned off after show. The format row is then disabled with its
				// progress bar visible while the dialog is still open. The cancel listener
				// receives the dialog as well as this fragment.
				confirmDialog.setCancelable(false);
				showFormatting();
				break;
			default:
				break;
		}

	}
	/**
	 * sd卡格式化后显示的布局
	 */
	private void showFormatting() {
		formatIcon.setVisibility(View.GONE);//设置进度条
		formatProgress.setVisibility(View.VISIBLE);
		formatLayout.setClickable(false);// 设置了表示灰色表示不能点击
	}
	/**
	 * 从格式化中恢复
	 */
	public final void hideFormatting() {
		formatIcon.setVisibility(View.VISIBLE);
		formatProgress.setVisibility(View.GONE);
		// 设置了表示可以点击
		formatLayout.setClickable(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		context = MainControlActivity.context;
		// Requires a Serializable Contact stored under the key contact in the arguments.
		contact = (Contact) getArguments().getSerializable("contact");
		View v = inflater.inflate(R.layout.fragment_sd_card, container, false);
		sdCapacityText = (TextView) v.findViewById(R.id.tv_sd_capacity);
		sdRemainText = (TextView) v
				.findViewById(R.id.tv_sd_remainning_capacity);
		formatLayout = (RelativeLayout) v.findViewById(R.id.sd_format);
		formatIcon = (ImageView) v.findViewById(R.id.format_icon);
		formatProgress = (ProgressBar) v.findViewById(R.id.progress_format);
		usbCapacityLayout = (RelativeLayout) v.findViewById(R.id.usb_capacity);
		usbRemainLayout = (RelativeLayout) v
				.findViewById(R.id.usb_remainning_capacity);
		usbCapacityText = (TextView) v.findViewById(R.id.tv_usb_capacity);
		usbRemainText = (TextView) v
				.findViewById(R.id.tv_usb_remainning_capacity);
		formatLayout.setOnClickListener(this);
		// Contact type 2 hides the format row and shows the USB capacity rows instead.
		if (contact.contactType == 2) {
			formatLayout.setVisibility(View.GONE);
			usbCapacityLayout.setVisibility(View.VISIBLE);
			usbRemainLayout.setVisibility(View.VISIBLE);
		}
		// The format row starts disabled with the progress bar visible, before any reply has
		// arrived.
		showFormatting();
		// Registration uses the static activity context, and onDestroyView unregisters from that
		// same context only while this flag is set.
		receiverRegistered = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.citysmart.qinyan2.ACK_GET_SD_CARD_CAPACITY");
		filter.addAction("com.citysmart.qinyan2.RET_GET_SD_CARD_CAPACITY");
		filter.addAction("com.citysmart.qinyan2.ACK_GET_SD_CARD_FORMAT");
		filter.addAction("com.citysmart.qinyan2.RET_GET_SD_CARD_FORMAT");
		filter.addAction("com.citysmart.qinyan2.RET_GET_USB_CAPACITY");
		filter.addAction("com.citysmart.qinyan2.RET_DEVICE_NOT_SUPPORT");
		// On API 33 and up the receiver is registered as not exported, so only broadcasts sent
		// from within the app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(capacityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(capacityReceiver, filter);
		}
		// 初始化sd卡容量
		sdCapacity = "80" + "0" + "00";
		Log.e("sdcapacity",sdCapacity);
		// The instance is fetched here, and the capacity request below goes out through that same
		// instance.
		com.p2p.core.P2PCore.getInstance();
		// 获取sd卡容量
		com.p2p.core.P2PCore.getInstance().getSdCardCapacity(contact.contactId, contact.contactPassword);
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (receiverRegistered) {
			// Unregisters from the same static context used for registration. The flag is cleared
			// so a later call skips this block.
			context.unregisterReceiver(capacityReceiver);
			receiverRegistered = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Sent through the stored activity context on every destroy, independent of the receiver's
		// state.
		Intent intent = new Intent();
		intent.setAction("com.citysmart.qinyan2.CONTROL_BACK");
		context.sendBroadcast(intent);
	}

}
