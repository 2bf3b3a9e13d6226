/*
 * Fills the form from the launching intent, checks it, stores a Contact through GlobalContacts and
 * closes. contactType is never shown or edited: it is only carried from the intent (0 if absent)
 * into the saved contact. The activity finishes only after a successful save; a failed check shows
 * a toast and leaves the form open.
 */
package com.landalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.citysmart.qinyan2.R;
import com.landalia.bean.Contact;
import com.landalia.global.GlobalContacts;
import com.landalia.util.ToastUtil;

/**
 * Adds a device by hand: its id, name and password, typed in or handed in as the extras
 * "contactId", "contactName", "contactPassword" (and "contactType"), are kept as a contact.
 */
public class AddContactActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private EditText contactId;
	private EditText contactName;
	private EditText contactPassword;
	private Button save;
	private int contactType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contact);
		back = (ImageView) findViewById(R.id.back_btn);
		contactId = (EditText) findViewById(R.id.contact_id);
		contactName = (EditText) findViewById(R.id.contact_name);
		contactPassword = (EditText) findViewById(R.id.contact_pwd);
		save = (Button) findViewById(R.id.save);
		back.setOnClickListener(this);
		save.setOnClickListener(this);

		// Missing string extras leave the fields empty, so a plain launch gives a blank form.
		Intent intent = getIntent();
		contactId.setText(intent.getStringExtra("contactId"));
		contactName.setText(intent.getStringExtra("contactName"));
		contactPassword.setText(intent.getStringExtra("contactPassword"));
		contactType = intent.getIntExtra("contactType", 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.save:
			// Id and name are trimmed but the password is not, so leading or trailing spaces in it
			// are kept.
			String id = contactId.getText().toString().trim();
			String name = contactName.getText().toString().trim();
			String password = contactPassword.getText().toString();
			// A blank or all-space id is rejected before the password is checked, so only one
			// toast shows at a time.
			if (id.equals("")) {
				ToastUtil.showMessage(this, R.string.input_contact_id);
				break;
			}
			if (password.equals("")) {
				ToastUtil.showMessage(this, R.string.inputpassword);
				break;
			}
			Contact contact = new Contact();
			contact.contactId = id;
			// Without a name the device goes by its id.
			contact.contactName = name.equals("") ? id : name;
			contact.contactPassword = password;
			contact.contactType = contactType;
			// The contact is stored before the broadcasts, so their listeners can already find it.
			GlobalContacts.addContact(contact);
			// The close broadcast goes out first, then the success one; both are sent after every
			// save.
			sendBroadcast(new Intent("com.citysmart.qinyan2.ADD_CONTACT_TYPE_CLOSE"));
			sendBroadcast(new Intent("com.citysmart.qinyan2.ADD_CONTACT_SUCCESS"));
			ToastUtil.showMessage(this, R.string.add_contact_success);
			finish();
			break;
		}
	}

	@Override
	public final int getPageId() {
		return 0x17;
	}
}
