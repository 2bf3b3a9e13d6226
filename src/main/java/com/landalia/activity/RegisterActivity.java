package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.util.ToastUtil;
import com.landalia.widget.ConfirmDialog;

/**
 * Registration by phone number: choose the country code and request a verification code
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private Button next;
	private EditText phoneEdit;
	private RelativeLayout country;
	TextView countryNameText;
	TextView countryCodeText;
	Context context;
	ConfirmDialog progressDialog;
	boolean receiverRegistered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_form);
		context = this;
		back = (ImageView) this.findViewById(R.id.back_btn);
		back.setOnClickListener(this);
		next = (Button) this.findViewById(R.id.next);
		phoneEdit = (EditText) this.findViewById(R.id.account_name);
		country = (RelativeLayout) this.findViewById(R.id.country);
		countryNameText = (TextView) findViewById(R.id.name);
		countryCodeText = (TextView) findViewById(R.id.count);

		/**
		 * Automatically set the international area code according to local
		 * language
		 */
		if (this
				.getResources().getConfiguration().locale.getCountry().equals("TW")) {
			// Locale country TW gives +886, CN gives +86, and every other country gives +1. The
			// country name shows SearchListActivity.getCountryName for the same number.
			countryCodeText.setText("+886");
			countryNameText.setText(SearchListActivity.getCountryName(context,886));
			
		} else if (getResources().getConfiguration().locale.getCountry().equals(
				"CN")) {
			countryCodeText.setText("+86");
			countryNameText.setText(SearchListActivity.getCountryName(context,86));
		} else {
			countryCodeText.setText("+1");
			countryNameText.setText(SearchListActivity.getCountryName(context,1));
		}
		next.setOnClickListener(this);

		country.setOnClickListener(this);
		
		// Guards the unregister in onDestroy.
		receiverRegistered = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.citysmart.qinyan2.ACTION_COUNTRY_CHOOSE");
		this.registerReceiver(countryReceiver, filter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		/**
		 * click on back button
		 */
		case R.id.back_btn:
			this.finish();
			break;

		/**
		 * click next button for registration
		 */
		case R.id.next:
			/**
			 * verify if the phone number is invalid
			 */
			String account = phoneEdit.getText().toString();
			// An empty number is rejected first. Otherwise the length must be 6 to 15 characters
			// inclusive: 5 digits fails, 15 passes.
			if (account == null || account.equals("")) {
				ToastUtil.showMessage(context, R.string.input_phone);
			} else if (account.length() < 6 || account.length() > 15) {
				ToastUtil.showMessage(this, R.string.phone_too_long);
			} else {
				/**
				 * Ask for verify code
				 */
				progressDialog = new ConfirmDialog(this, getResources()
						.getString(R.string.waiting_verify_code), "", "", "");
				progressDialog.setStyle(2);
				progressDialog
						.setOnCancelListener(new RegisterDialogListener(
								RegisterActivity.this));
				// Reset before each request so a cancel from an earlier dialog does not carry
				// over.
				dialogCancelled = false;
				progressDialog.show();

				String countryCode=countryCodeText.getText().toString();
				// Drops the first character, assumed to be '+': "+886" becomes "886". An empty
				// country code text would make substring throw.
				countryCode=countryCode.substring(1, countryCode.length());
				new VerifyCodeTask(RegisterActivity.this,countryCode,account).execute();
			
			}
			break;
		/**
		 * To enter Country selection page
		 */
		case R.id.country:
			startActivity(new Intent(this, SearchListActivity.class));
			break;

		}

	}

	BroadcastReceiver countryReceiver = new CountryChooseReceiver(this);

	boolean dialogCancelled = false;

	@Override
	public final int getPageId() {
		return 0x15;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiverRegistered)
			this.unregisterReceiver(countryReceiver);
	}
}
