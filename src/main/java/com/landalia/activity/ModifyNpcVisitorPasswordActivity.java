/*
 * Prefills the field from the "visitorpwd" extra, sends the typed text with the contact's device
 * password on save, and waits for the acknowledgement broadcast, registered as not exported on
 * TIRAMISU and later. Unlike the device-password screen, it stores nothing itself and leaves the
 * new value to the screen that started it for a result.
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
import com.landalia.global.P2PReplyListener;
import com.p2p.core.P2PCore;

/**
 * Sets the visitor password of the contact it gets ("contact"), starting from "visitorpwd". Once
 * the device takes it, the new one goes back as "visitorpwd" with RESULT_OK.
 */
public class ModifyNpcVisitorPasswordActivity extends BaseActivity implements View.OnClickListener {

    Contact contact;
    EditText passwordEdit;
    /**
     * Set on each save tap and returned when the reply arrives, so a later tap before the reply
     * changes the returned value.
     */
    String visitorPassword;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A rejected reply leaves the screen open with no result set, so the caller sees
            // RESULT_CANCELED if the user backs out.
            if (P2PReplyListener.checkResult(context, intent)) {
                Intent data = new Intent();
                data.putExtra("visitorpwd", visitorPassword);
                ModifyNpcVisitorPasswordActivity.this.setResult(RESULT_OK, data);
                finish();
            }
        }
    };

    @Override
    public final int getPageId() {
        return 75;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_npc_visitor_password);
        contact = (Contact) getIntent().getSerializableExtra("contact");
        passwordEdit = findViewById(R.id.visitor_password);
        // A missing extra gives null, which leaves the field empty.
        passwordEdit.setText(getIntent().getStringExtra("visitorpwd"));
        findViewById(R.id.bt_save).setOnClickListener(this);
        IntentFilter filter = new IntentFilter("com.citysmart.qinyan2.ACK_RET_SET_VISITOR_PASSWORD");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onClick(View v) {
        visitorPassword = passwordEdit.getText().toString();
        // The device password authenticates; the visitor password is only the value being set.
        P2PCore.getInstance().setVisitorPassword(contact.contactId, contact.contactPassword, visitorPassword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
