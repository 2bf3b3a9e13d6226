/*
 * Lets the user choose one of three ways to add a contact and opens the matching screen. Tapping a
 * choice row checks its radio button, unchecks the other two, stores the choice in selectedType
 * and launches that screen at once. The Next button relaunches whichever choice is current. From
 * onCreate until onDestroy the screen listens for a close broadcast, so other screens can dismiss
 * it.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.citysmart.qinyan2.R;

public class QyAddContactTypeActivity extends BaseActivity implements View.OnClickListener {

	
	private Button nextButton;
	private ImageView backButton;
	private RelativeLayout qrCodeLayout;
	private RelativeLayout handLayout;
	private RelativeLayout autoLayout;
	private RadioButton qrCodeRadio;
	private RadioButton autoRadio;
	private RadioButton handRadio;
	
	/**
	 * The values match the cases in startSelectedActivity. onCreate overwrites this start value
	 * with 2, so auto search is the preselected choice.
	 */
	private int selectedType = 1;//1:扫描二维码2:自动寻找3:手动功填加

	Context context;
	
	boolean registered = false;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.next:
			startSelectedActivity();
			break;
		// Each row case keeps exactly one radio checked by clearing the other two by hand. Each
		// case then launches immediately, so Next is only needed to repeat the current choice.
		case R.id.select_bn_qr_code:
			qrCodeRadio.setChecked(true);
			autoRadio.setChecked(false);
			handRadio.setChecked(false);
			selectedType = 1;
			startSelectedActivity();
			break;
		case R.id.select_bn_auto:
			qrCodeRadio.setChecked(false);
			autoRadio.setChecked(true);
			handRadio.setChecked(false);
			selectedType = 2;
			startSelectedActivity();
			break;
		case R.id.select_bn_hand:
			qrCodeRadio.setChecked(false);
			autoRadio.setChecked(false);
			handRadio.setChecked(true);
			selectedType = 3;
			startSelectedActivity();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Maps selectedType to a screen: 1 opens QRcodeActivity, 2 RadarAddFirstActivity, 3
	 * AddContactActivity. Any other value matches no case, so nothing starts. This activity is not
	 * finished here, so Back from the launched screen returns to it.
	 */
	private void startSelectedActivity() {
		Intent intent = null;
		switch(selectedType){
		case 1:
			intent = new Intent(context, QRcodeActivity.class);
			context.startActivity(intent);
			break;
		case 2:
			intent = new Intent(context, RadarAddFirstActivity.class);
			context.startActivity(intent);
			break;
		case 3:
			intent= new Intent(context, AddContactActivity.class);
			context.startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contact_type);
		
		// Used as the launch context by startSelectedActivity.
		context = this;
		//设置按钮事件
		backButton = (ImageView)findViewById(R.id.img_back);
		nextButton = (Button)findViewById(R.id.next);
		
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		//设置选择类型事件
		qrCodeLayout = (RelativeLayout)findViewById(R.id.select_bn_qr_code);
		autoLayout = (RelativeLayout)findViewById(R.id.select_bn_auto);
		handLayout = (RelativeLayout)findViewById(R.id.select_bn_hand);
		
		qrCodeRadio = (RadioButton)findViewById(R.id.select_radio_qr_code);
		autoRadio = (RadioButton)findViewById(R.id.select_radio_auto);
		handRadio = (RadioButton)findViewById(R.id.select_radio_hand);
		
		// This initial radio state must agree with the selectedType set just below. With both on
		// auto, tapping Next without touching a row opens the radar screen.
		qrCodeRadio.setChecked(false);
		autoRadio.setChecked(true);
		handRadio.setChecked(false);
		selectedType = 2;
		
		qrCodeLayout.setOnClickListener(this);
		autoLayout.setOnClickListener(this);
		handLayout.setOnClickListener(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.citysmart.qinyan2.ADD_CONTACT_TYPE_CLOSE");
		// The flag lets onDestroy unregister only a receiver that was actually registered.
		// closeReceiver is a field initializer, so it already exists when this runs.
		registerReceiver(closeReceiver, filter);
		registered = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(registered) {
			unregisterReceiver(closeReceiver);
			registered = false;
		}
	}


	BroadcastReceiver closeReceiver = new ContactTypeCloseReceiver(this);
	

	@Override
	public final int getPageId() {
		return 71;
	}


}
