/*
 * Builds its layout in code, an email field above a save button, and on save sends the trimmed
 * field with the contact's id and password. Replies arrive as broadcasts; the screen closes only
 * when P2PReplyListener.checkResult accepts one whose action ends with RET_SET_ALARM_EMAIL.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.citysmart.qinyan2.R;
import com.landalia.bean.Contact;
import com.landalia.global.P2PReplyListener;
import com.p2p.core.P2PCore;

/**
 * 设置设备的报警邮箱；设置成功后关闭
 */
public class ModifyBoundEmailActivity extends BaseActivity implements View.OnClickListener {

	Contact contact;
	EditText emailEdit;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			// The ACK action is registered too and passes through checkResult, but only the RET
			// action can finish the screen.
			if (P2PReplyListener.checkResult(c, intent) && intent.getAction().endsWith(".RET_SET_ALARM_EMAIL")) {
				finish();
			}
		}
	};

	@Override
	public int getPageId() {
		return 75;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read from the "contact" extra; its id and password go with every save.
		contact = (Contact) getIntent().getSerializableExtra("contact");
		String email = getIntent().getStringExtra("email");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		emailEdit = new EditText(this);
		emailEdit.setHint(R.string.alarm_email);
		// The alarm screen passes the text it shows, which is the "unbound" word when there is no email
		if (!getString(R.string.unbound).equals(email)) {
			emailEdit.setText(email);
		}
		Button saveButton = new Button(this);
		saveButton.setText(R.string.save);
		saveButton.setOnClickListener(this);
		layout.addView(emailEdit);
		layout.addView(saveButton);
		setContentView(layout);
		IntentFilter filter = new IntentFilter("com.citysmart.qinyan2.RET_SET_ALARM_EMAIL");
		filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_ALARM_EMAIL");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {
		// Every tap sends a request; an empty field is sent as an empty string.
		P2PCore.getInstance().setAlarmEmail(contact.contactId, contact.contactPassword, emailEdit.getText().toString().trim());
	}
}
