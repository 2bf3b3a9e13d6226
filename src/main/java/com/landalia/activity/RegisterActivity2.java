/*
 * Collects email and password for the last registration step and starts a RegisterTask behind a
 * progress dialog. The isEmailRegister flag picks email registration. Otherwise the country code,
 * phone number and verification code come from the intent, and country code 86 hides the email
 * field and sends an empty email.
 */
package com.landalia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.citysmart.qinyan2.R;
import com.landalia.util.ToastUtil;
import com.landalia.widget.ConfirmDialog;

/**
 * Second registration step: email and password, then the account is registered
 */
public class RegisterActivity2 extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private EditText emailEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private RelativeLayout emailLayout;
	Button register;
	private String countryCode;
	private String phone;
	private String verifyCode;
	Context context;
	boolean emailRegister;
	ConfirmDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_form2);
		context = this;
		emailRegister = getIntent().getBooleanExtra("isEmailRegister", false);
		if (!emailRegister) {
			countryCode = getIntent().getStringExtra("count");
			phone = getIntent().getStringExtra("phone");
			verifyCode = getIntent().getStringExtra("code");
		}
		back = (ImageView) this.findViewById(R.id.back_btn);
		back.setOnClickListener(this);
		emailEdit = (EditText) this.findViewById(R.id.email);
		passwordEdit = (EditText) this.findViewById(R.id.pwd);
		confirmPasswordEdit = (EditText) this.findViewById(R.id.confirm_pwd);
		emailLayout = (RelativeLayout) this.findViewById(R.id.layout_email);
		register = (Button) this.findViewById(R.id.register);
		// For email registration countryCode stays null, and the short-circuit keeps equals from
		// being called on it.
		if (!emailRegister && countryCode.equals("86")) {
			emailLayout.setVisibility(View.GONE);
		} else {
			emailLayout.setVisibility(View.VISIBLE);
		}
		register.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		/**
		 * click on register(Click next) button
		 */
		case R.id.register:

			email = emailEdit.getText().toString();
			password = passwordEdit.getText().toString();
			String confirmPassword = confirmPasswordEdit.getText().toString();
			/**
			 * verify if the email address is invalid
			 * 
			 */
			if (emailRegister || !countryCode.equals("86")) {
				if (email == null || "".equals(email)) {
					ToastUtil.showMessage(this, R.string.input_email);
					break;
				} else if (email.length() > 31 || email.length() < 5) {
					ToastUtil.showMessage(this, R.string.email_too_long);
					break;
				}
			}

			/**
			 * verify if the password is invalid
			 * 
			 */
			if (password == null || "".equals(password)) {
				ToastUtil.showMessage(this, R.string.inputpassword);
				break;
			} else if (password.length() > 27) {
				ToastUtil.showMessage(this, R.string.password_length_error);
				break;
			}
			/**
			 * verify if the confirmPassword is invalid
			 */
			if (confirmPassword == null || "".equals(confirmPassword)) {
				ToastUtil.showMessage(this, R.string.reinputpassword);
				break;
			}
			/**
			 * verify if the two passwords are different
			 * 
			 */
			if (!password.equals(confirmPassword)) {
				ToastUtil.showMessage(this, R.string.differentpassword);
				break;
			}

			/**
			 * Register begins
			 * 
			 */
			progressDialog = new ConfirmDialog(this, getResources().getString(
					R.string.registering), "", "", "");
			progressDialog.setStyle(2);
			progressDialog
					.setOnCancelListener(new RegisterDialogListener2(this));
			// Cleared before the dialog is shown for each attempt; the cancel listener is given
			// this activity.
			dialogCancelled = false;
			progressDialog.show();
			// Three request shapes. Email registration sends the email with an empty phone and the
			// null countryCode and verifyCode. Country 86 sends phone and verification code with
			// an empty email. Any other country sends email and phone with an empty verification
			// code.
			if (emailRegister) {
				new RegisterTask(this, "1", email, countryCode, "", password,
						confirmPassword, verifyCode, "1").execute();
			} else {
				if (countryCode.equals("86")) {
					new RegisterTask(this, "1", "", countryCode, phone, password,
							confirmPassword, verifyCode, "1").execute();
				} else {
					new RegisterTask(this, "1", email, countryCode, phone,
							password, confirmPassword, "", "1").execute();
				}

			}
			break;
		}

	}

	private String email;
	private String password;

	boolean dialogCancelled = false;

	@Override
	public final int getPageId() {
		return 0x16;
	}
}
