/*
 * Drives the settings screen: onCreateView inflates the layout, fills in the account name, bound
 * phone and email, profile photo, network icon and version, and routes row clicks through onClick
 * to an activity or an app broadcast. A profile-photo flow runs through onActivityResult with
 * request codes 3021 (picked image), 3023 (camera shot) and 3022 (crop done), sharing a temp file
 * under /sdcard/QinYan/ and producing <accountId>.jpg there. The update row shows a non-cancelable
 * dialog and starts UpdateCheckThread with the UpdateHandler built in onCreateView. A receiver
 * registered in onCreateView and unregistered in onDestroy listens for system-message and
 * network-type actions.
 */
package com.landalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.activity.AccountInfoActivity;
import com.landalia.activity.AlarmSetActivity;
import com.landalia.activity.CutUserPhotoActivity;
import com.landalia.activity.MainActivity;
import com.landalia.activity.QRcodeActivity;
import com.landalia.activity.QyAboutActivity;
import com.landalia.activity.QyHelpActivity;
import com.landalia.activity.SettingSystemActivity;
import com.landalia.activity.SysMsgActivity;
import com.landalia.bean.AlarmRecordDao;
import com.landalia.data.SysMessage;
import com.landalia.entity.UserInfo;
import com.landalia.thread.UpdateCheckThread;
import com.landalia.global.GlobalConfig;
import com.landalia.global.NetworkType;
import com.landalia.global.UserManager;
import com.landalia.util.ImageUtils;
import com.landalia.util.ToastUtil;
import com.landalia.widget.ConfirmDialog;
import com.landalia.widget.RoundImageView;
import com.p2p.core.utils.VersionUtils;

import java.io.File;
import java.util.List;

public class SettingFrag extends BaseFragment implements View.OnClickListener {
	private RelativeLayout updateLayout = null;
	Context context;
	ImageView networkTypeImage;
	private Handler handler;
	private TextView accountNameText;
	private RelativeLayout logoutLayout;
	private RelativeLayout exitLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout accountLayout;
	private RelativeLayout systemSetLayout;
	private RelativeLayout sysMsgLayout;
	private RelativeLayout qrCodeLayout;
	private RelativeLayout alarmSetLayout;
	private TextView userPhoneText;
	private TextView userEmailText;
	private RelativeLayout helpLayout;

	private RoundImageView userPhotoView;
	private View userInfoView;
	private ImageView accountIcon;
	private ImageView sysSetIcon;
	private ImageView updateIcon;
	private ImageView sysNotifyIcon;
	private ImageView aboutIcon;
	private ImageView qrCodeIcon;
	private ImageView alarmSetIcon;
	private ImageView logoutIcon;
	private ImageView exitIcon;
	private TextView accountText;
	private TextView sysSetText;
	private TextView updateText;
	private TextView sysNotifyText;
	private TextView aboutText;
	private TextView qrCodeText;
	private TextView alarmSetText;
	private TextView logoutText;
	private TextView exitText;
	private TextView versionText;

	File photoDir; // 系统默认图片路径
	File tempFile; // 系统临时图片文件

	ConfirmDialog updateDialog;

	ImageView sysMsgNotifyImage;
	/**
	 * Guards onDestroy so unregisterReceiver runs only after onCreateView has registered; it is
	 * cleared before unregistering.
	 */
	boolean receiverRegistered = false;
	/**
	 * Reset to false each time onClick starts an update check and set to true only by
	 * cancelUpdate.
	 */
	boolean updateCanceled = false;
	/**
	 * Built with this fragment so its callbacks can reach it; onCreateView registers it for the
	 * sys-msg and network-type actions.
	 */
	BroadcastReceiver receiver = new SettingReceiver(this);

	// Launches the camera, writing the picture to the temp file
	static void takePhoto(SettingFrag frag) {
		try {
			// The camera starts only when external storage is mounted; otherwise a no-sdcard toast
			// is shown instead.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				frag.photoDir = new File("/sdcard/QinYan/");
				if (!frag.photoDir.exists()) {
					// Creates the QinYan folder and any missing parents on first use; an existing
					// folder is reused.
					frag.photoDir.mkdirs();
				}
				frag.tempFile = new File(frag.photoDir, "temp");
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(frag.tempFile));
				// Request code 3023 returns to onActivityResult, which opens the crop screen only
				// if the camera actually wrote the temp file.
				frag.startActivityForResult(intent, 3023);
			} else {
				ToastUtil.showMessage(frag.context,
						frag.getResources().getString(R.string.qy_not_find_sdcard));
			}
		} catch (Exception e) {
			// Any exception while building or starting the intent, such as no app able to handle
			// the capture action, ends in the no-camera toast.
			ToastUtil.showMessage(frag.context, frag.getResources().getString(R.string.qy_not_find_camera));
		}
	}

	/**
	 * Only raises the flag; it neither stops the running UpdateCheckThread nor closes the dialog.
	 */
	static void cancelUpdate(SettingFrag frag) {
		frag.updateCanceled = true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case is decided by data and file presence rather than resultCode; a cancelled pick
		// with null data, or a null or absent temp file, throws inside the try and is only logged.
		switch (requestCode) {
		case 3021:
			try {
				Uri photoUri = data.getData();
				// Decodes the picked image, scales it to 500x500 and saves it as the same temp
				// file the camera path writes, so both paths leave their image in one place before
				// the crop screen opens with 3022.
				ImageUtils.saveImage(ImageUtils.scale(ImageUtils.decodeUri(context, photoUri), 500, 500), "/sdcard/QinYan/", "temp");
				startActivityForResult(new Intent(context, CutUserPhotoActivity.class), 3022);
			} catch (Exception e) {
				Log.e("my", "用户终止..");
			}
			break;
		case 3022:
			try {
				// The crop result is looked for at /sdcard/QinYan/<accountId>.jpg, and the photo
				// view changes only if that file exists.
				File img = new File("/sdcard/QinYan/" + GlobalConfig.accountId + ".jpg");
				if (img.exists()) {
					Bitmap bitmap = ImageUtils.decodeFile(img);
					userPhotoView.setImageBitmap(bitmap);
				}
				// Rebuilt from the path instead of reusing the field, because the gallery path
				// never sets tempFile; the temp file is then deleted and the field cleared.
				tempFile = new File("/sdcard/QinYan/", "temp");
				if (tempFile.exists()) {
					tempFile.delete();
					tempFile = null;
				}
			} catch (Exception e) {
				Log.e("my", "用户终止..");
			}
			break;
		case 3023:
			try {
				if (tempFile.exists()) {
					startActivityForResult(new Intent(context, CutUserPhotoActivity.class), 3022);
				}
			} catch (Exception e) {
				Log.e("my", "用户终止..");
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows <accountId>.jpg when present and the default drawable otherwise; called at view
	 * creation and on every resume so a newly saved photo appears.
	 */
	private void refreshUserPhoto() {
		File img = new File("/sdcard/QinYan/" + GlobalConfig.accountId + ".jpg");
		if (img.exists()) {
			Bitmap bitmap = ImageUtils.decodeFile(img);
			userPhotoView.setImageBitmap(bitmap);
		} else {
			userPhotoView.setImageResource(R.drawable.setting_phone);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The user info header and the account row share this case and both open the account
		// screen.
		case R.id.user_info_view:
		case R.id.account_set:
			Intent intent = new Intent();
			intent.setClass(context, AccountInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.system_set:
			intent = new Intent();
			intent.setClass(context, SettingSystemActivity.class);
			startActivity(intent);
			break;
		case R.id.qr_code_layout:
			intent = new Intent(context, QRcodeActivity.class);
			context.startActivity(intent);
			break;
		case R.id.alarm_set_btn:
			intent = new Intent(context, AlarmSetActivity.class);
			startActivity(intent);
			break;
		case R.id.center_help:
			intent = new Intent();
			intent.setClass(context, QyHelpActivity.class);
			startActivity(intent);
			break;
		case R.id.center_about:
			intent = new Intent();
			intent.setClass(context, QyAboutActivity.class);
			startActivity(intent);
			break;
		case R.id.center_t:
			// A second tap while the dialog is still showing only logs, so no second check thread
			// is started.
			if (updateDialog != null && updateDialog.isShowing()) {
				Log.e("my", "isShowing");
			} else {
				updateDialog = new ConfirmDialog(context);
				updateDialog.setOnCancelListener(new UpdateDialogListener(this));
				updateDialog.setTitle(context.getResources().getString(R.string.check_update));
				updateDialog.show();
				// Cancelable is switched off after show, so back presses and outside taps cannot
				// dismiss the dialog.
				updateDialog.setCancelable(false);
				updateCanceled = false;
				// The thread reports back through handler, the UpdateHandler created in
				// onCreateView.
				new UpdateCheckThread(handler).start();
			}
			break;
		case R.id.system_message:
			startActivity(new Intent(context, SysMsgActivity.class));
			break;
		case R.id.logout_layout:
			intent = new Intent();
			// Logout and exit are not carried out here; they are sent as app-specific broadcast
			// actions for whichever receiver listens for them.
			intent.setAction("com.citysmart.qinyan2.ACTION_SWITCH_USER");
			context.sendBroadcast(intent);
			break;
		case R.id.exit_layout:
			intent = new Intent();
			intent.setAction("com.citysmart.qinyan2.ACTION_EXIT");
			context.sendBroadcast(intent);
			break;
		}

	}

	/**
	 * Shows the notify image when at least one stored system message for the account has readState
	 * 0 and hides it otherwise; with no account set, the image is left unchanged.
	 */
	public final void refreshSysMsgNotify() {
		if (GlobalConfig.accountId != null) {
			boolean hasUnread = false;
			List<SysMessage> sysMsgList = AlarmRecordDao.findSysMessages(context, GlobalConfig.accountId);
			for (SysMessage sysMessage : sysMsgList) {
				if (sysMessage.readState == 0) {
					hasUnread= true;
				}
			}
			if(hasUnread){
				sysMsgNotifyImage.setVisibility(View.VISIBLE);
			}else{
				sysMsgNotifyImage.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting, container,false);
		Log.e("my","createSettingFrag");
		// The context comes from MainActivity's static field rather than the fragment's own
		// attachment and is used for every intent, dialog and the receiver registration.
		context = MainActivity.context;
		updateLayout = (RelativeLayout)view.findViewById(R.id.center_t);
		accountNameText = (TextView) view.findViewById(R.id.mailAdr);

		// GlobalConfig.accountId must be non-null here. The no-name account gets the no-name label,
		// and its account row is hidden below.
		if (GlobalConfig.accountId.equals(GlobalConfig.NO_NAME_ACCOUNT)) {
			accountNameText.setText(R.string.no_name);
		} else {
			accountNameText.setText(String.valueOf(GlobalConfig.accountId));
		}

		logoutLayout = (RelativeLayout) view.findViewById(R.id.logout_layout);
		accountLayout = (RelativeLayout) view.findViewById(R.id.account_set);
		systemSetLayout = (RelativeLayout) view.findViewById(R.id.system_set);

		exitLayout = (RelativeLayout) view.findViewById(R.id.exit_layout);
		aboutLayout = (RelativeLayout) view.findViewById(R.id.center_about);
		helpLayout = (RelativeLayout) view.findViewById(R.id.center_help);
		sysMsgLayout = (RelativeLayout) view.findViewById(R.id.system_message);
		qrCodeLayout = (RelativeLayout) view.findViewById(R.id.qr_code_layout);
		alarmSetLayout = (RelativeLayout) view.findViewById(R.id.alarm_set_btn);
		sysMsgNotifyImage = (ImageView) view.findViewById(R.id.sysMsg_notify_img);
		networkTypeImage = (ImageView) view.findViewById(R.id.network_type);
		// Any network type other than WIFI gets the 3G icon.
		if(GlobalConfig.networkType== NetworkType.NETWORK_WIFI){
			networkTypeImage.setImageResource(R.drawable.wifi);
		}else{
			networkTypeImage.setImageResource(R.drawable.net_3g);
		}
		logoutLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		sysMsgLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		systemSetLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		qrCodeLayout.setOnClickListener(this);
		alarmSetLayout.setOnClickListener(this);

		handler = new UpdateHandler(this);

		// For the no-name account the account row is hidden and the system row takes the
		// tiao_bg_up background instead.
		if (GlobalConfig.accountId.equals(GlobalConfig.NO_NAME_ACCOUNT)) {
			accountLayout.setVisibility(View.GONE);
			systemSetLayout.setBackgroundResource(R.drawable.tiao_bg_up);
		}

		userPhoneText = (TextView) view.findViewById(R.id.user_phone);
		userEmailText = (TextView) view.findViewById(R.id.user_email);

		// Both fields default to unbound, and each is replaced only by a non-empty value; for
		// example countryCode 1 and phone 5550100 show as +1-5550100, while an empty countryCode
		// shows the phone alone.
		userPhoneText.setText(R.string.unbound);
		userEmailText.setText(R.string.unbound);
		UserInfo info = UserManager.getInstance().getUserInfo(context);
		if (info != null) {
			if (info.phone != null && !info.phone.equals("")) {
				if (info.countryCode == null || info.countryCode.equals("")) {
					userPhoneText.setText(info.phone);
				} else {
					userPhoneText.setText("+" + info.countryCode + "-" + info.phone);
				}
			}
			if (info.email != null && !info.email.equals("")) {
				userEmailText.setText(info.email);
			}
		}
		userInfoView = view.findViewById(R.id.user_info_view);
		userInfoView.setOnClickListener(this);
		userPhotoView = (RoundImageView) view.findViewById(R.id.user_photo);
		refreshUserPhoto();
		userPhotoView.setOnClickListener(new PhotoClickListener(this));

		accountIcon = (ImageView) view.findViewById(R.id.icon_account);
		sysSetIcon = (ImageView) view.findViewById(R.id.icon_sysset);
		updateIcon = (ImageView) view.findViewById(R.id.icon_update);
		sysNotifyIcon = (ImageView) view.findViewById(R.id.icon_sysnotify);
		aboutIcon = (ImageView) view.findViewById(R.id.icon_about);
		qrCodeIcon = (ImageView) view.findViewById(R.id.icon_qr_code);
		alarmSetIcon = (ImageView) view.findViewById(R.id.icon_alarmset);
		logoutIcon = (ImageView) view.findViewById(R.id.icon_logout);
		exitIcon = (ImageView) view.findViewById(R.id.icon_exit);

		accountText = (TextView) view.findViewById(R.id.text_account);
		sysSetText = (TextView) view.findViewById(R.id.text_sysset);
		updateText = (TextView) view.findViewById(R.id.text_update);
		sysNotifyText = (TextView) view.findViewById(R.id.text_sysnotify);
		aboutText = (TextView) view.findViewById(R.id.text_about);
		qrCodeText = (TextView) view.findViewById(R.id.text_qr_code);
		alarmSetText = (TextView) view.findViewById(R.id.text_alarmset);
		logoutText = (TextView) view.findViewById(R.id.text_logout);
		exitText = (TextView) view.findViewById(R.id.text_exit);
		versionText = (TextView) view.findViewById(R.id.text_version);
		//拉取版本
		String version = VersionUtils.getVersion();
		// The version string is shown after a v and a space, so 1.2 displays as v 1.2.
		versionText.setText("v "+version);

		// 注册广播接收者
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.citysmart.qinyan2.RECEIVE_SYS_MSG");
		filter.addAction("com.citysmart.qinyan2.NET_WORK_TYPE_CHANGE");
		// Registration happens on every view creation, while onDestroy unregisters once, guarded
		// by receiverRegistered.
		context.registerReceiver(receiver, filter);
		receiverRegistered = true;
		// Sets the notify image's first state once the views are bound.
		refreshSysMsgNotify();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiverRegistered) {
			receiverRegistered = false;
			context.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUserPhoto();

	}
}
