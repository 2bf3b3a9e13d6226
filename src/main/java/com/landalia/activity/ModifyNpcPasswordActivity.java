/*
 * Sends the typed password with the old one on save and waits for the device's acknowledgement
 * broadcast, registered as not exported on TIRAMISU and later. When checkResult accepts it, the
 * new password goes into the contact, into GlobalContacts if the device is kept there, and out in
 * a package-limited broadcast; then the screen closes.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.citysmart.qinyan2.R;
import com.landalia.bean.Contact;
import com.landalia.global.GlobalContacts;
import com.landalia.global.P2PReplyListener;
import com.landalia.util.ToastUtil;
import com.p2p.core.P2PCore;

/**
 * Changes the device password of the contact it gets ("contact"). Once the device takes it, the
 * contact with its new password is sent out in the broadcast refresh.contants.
 */
public class ModifyNpcPasswordActivity extends BaseActivity implements View.OnClickListener {

    Contact contact;
    EditText passwordEdit;
    /**
     * Set on each save tap and read only when the reply arrives, so a second tap before the reply
     * changes what gets stored.
     */
    String newPassword;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (P2PReplyListener.checkResult(context, intent)) {
                // The contact object itself is changed, so GlobalContacts and the broadcast get
                // the same updated instance.
                contact.contactPassword = newPassword;
                // a kept device keeps its new password
                if (GlobalContacts.getContact(contact.contactId) != null) {
                    // A device not in GlobalContacts is not added by this screen.
                    GlobalContacts.addContact(contact);
                }
                Intent refresh = new Intent("com.citysmart.qinyan2.refresh.contants");
                // setPackage keeps the broadcast inside this app.
                refresh.setPackage(getPackageName());
                refresh.putExtra("contact", contact);
                sendBroadcast(refresh);
                ToastUtil.showMessage(context, R.string.modify_success);
                finish();
            }
        }
    };

    @Override
    public final int getPageId() {
        return 74;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_npc_password);
        contact = (Contact) getIntent().getSerializableExtra("contact");
        passwordEdit = findViewById(R.id.new_password);
        findViewById(R.id.bt_save).setOnClickListener(this);
        IntentFilter filter = new IntentFilter("com.citysmart.qinyan2.ACK_RET_SET_DEVICE_PASSWORD");
        // TIRAMISU and later take an export flag here; older versions have only the two-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onClick(View v) {
        newPassword = passwordEdit.getText().toString();
        // Authenticates with the current password, which stays the old one until the reply comes.
        P2PCore.getInstance().setDevicePassword(contact.contactId, contact.contactPassword, newPassword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
