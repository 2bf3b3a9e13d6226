/*
 * Receives replies for SecurityControlActivity and writes them into its fields. The automatic
 * upgrade ack updates upgradeEnabled and its checkbox only when checkResult passes, but always
 * shows the icon. The visitor password is stored and its icon refreshed. A contact refresh
 * replaces the activity's contact.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.citysmart.qinyan2.R;
import com.landalia.bean.Contact;
import com.landalia.global.P2PReplyListener;

/**
 * Shows the automatic-upgrade state and keeps the visitor password the device answers; takes a
 * contact whose password was changed.
 */
public class SecurityControlReceiver extends BroadcastReceiver {

    private final SecurityControlActivity activity;

    public SecurityControlReceiver(SecurityControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.endsWith(".ACK_RET_GET_AUTOMATIC_UPGRADE")) {
            if (P2PReplyListener.checkResult(activity, intent)) {
                // Only value 1 means enabled; a missing extra reads as 0, which is disabled.
                activity.upgradeEnabled = intent.getIntExtra("value", 0) == 1;
                activity.upgradeIcon.setBackgroundResource(activity.upgradeEnabled
                        ? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off);
            }
            activity.showUpgradeIcon();
        } else if (action.endsWith(".RET_GET_VISTOR_PASSWORD")) {
            activity.visitorPassword = intent.getStringExtra("value");
            SecurityControlActivity.showVisitorPasswordIcon(activity);
        } else if (action.endsWith(".refresh.contants")) {
            Contact contact = (Contact) intent.getSerializableExtra("contact");
            // Matching on contactId stops refreshes for other devices from replacing this screen's
            // contact, so later commands use the new password only for the same device.
            if (contact != null && contact.contactId.equals(activity.contact.contactId)) {
                activity.contact = contact;
            }
        }
    }
}
