/*
 * Shows a device's security settings for the Contact passed in the launching intent and forwards
 * taps to password editors or to P2PCore. onCreate binds the views, registers a receiver for three
 * app-internal actions, puts the visitor-password row into a loading state and asks P2PCore for
 * the device's settings. The show methods end those loading states. The visitor password returned
 * by the editor screen is kept in a field and handed back on the next launch of that editor.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.citysmart.qinyan2.R;
import com.landalia.bean.Contact;
import com.p2p.core.P2PCore;

public class SecurityControlActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;

    private Context context;
    Contact contact;
    RelativeLayout changePasswordLayout;
    RelativeLayout changeVisitorPasswordLayout;
    RelativeLayout automaticUpgradeLayout;
    ImageView upgradeIcon;
    ImageView visitorPasswordIcon;
    ProgressBar upgradeProgress;
    ProgressBar visitorPasswordProgress;
    boolean upgradeEnabled;//是否允许自动升级

    @Override
    public final int getPageId() {
        return 67;
    }

    /**
     * Swaps the upgrade row's spinner for its icon. It only changes visibility and leaves
     * upgradeEnabled alone.
     */
    public final void showUpgradeIcon() {
        upgradeProgress.setVisibility(View.GONE);
        upgradeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Static counterpart to showUpgradeIcon that takes the activity explicitly. Besides hiding the
     * spinner, it re-enables the visitor-password row, which onCreate disables while the settings
     * request is outstanding.
     */
    static void showVisitorPasswordIcon(SecurityControlActivity activity) {
        activity.visitorPasswordProgress.setVisibility(View.GONE);
        activity.visitorPasswordIcon.setVisibility(View.VISIBLE);
        activity.changeVisitorPasswordLayout.setEnabled(true);
    }


    /**
     * Passed to the visitor-password editor as "visitorpwd" and replaced by that editor's result.
     * It keeps the initial "0" until a result arrives.
     */
    String visitorPassword = "0";//游客密码
    boolean seeVisitorPassword = false; //是否查看密码

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("dxsactivityresult", "resultCode-->" + resultCode);
        switch (requestCode) {
            // Request code 2 matches the one used to start the visitor-password editor in onClick,
            // and other codes are ignored. Only RESULT_OK copies the returned "visitorpwd" extra,
            // so a cancelled edit keeps the old value.
            case 2:
                if (resultCode == RESULT_OK) {
                    visitorPassword = data.getStringExtra("visitorpwd");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.change_password:
                Intent intent = new Intent(context, ModifyNpcPasswordActivity.class);
                intent.putExtra("contact", contact);
                context.startActivity(intent);
                break;
            case R.id.change_super_password:
                // The editor gets the contact, the last known visitor password and the view flag.
                // It is started for a result so that its new password comes back through
                // onActivityResult.
                Intent visitorPasswordIntent = new Intent(context, ModifyNpcVisitorPasswordActivity.class);
                visitorPasswordIntent.putExtra("contact", contact);
                visitorPasswordIntent.putExtra("visitorpwd", visitorPassword);
                visitorPasswordIntent.putExtra("isSeeVisitorPwd", seeVisitorPassword);
                startActivityForResult(visitorPasswordIntent, 2);
                break;
            case R.id.automatic_upgrade:
                // Sends the opposite of upgradeEnabled: 0 when it is true, otherwise 1. The flag
                // itself is not changed here.
                if (!upgradeEnabled) {
                    P2PCore.getInstance().setAutomaticUpgrade(contact.contactId, contact.contactPassword, 1);
                } else {
                    P2PCore.getInstance().setAutomaticUpgrade(contact.contactId, contact.contactPassword, 0);
                }
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver receiver = new SecurityControlReceiver(this);
    /**
     * Guards onDestroy, because unregisterReceiver throws IllegalArgumentException for a receiver
     * that is not registered.
     */
    private boolean receiverRegistered = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qy_security_control);
        context = this;
        contact = (Contact) getIntent().getSerializableExtra("contact");

        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        changePasswordLayout = findViewById(R.id.change_password);
        changeVisitorPasswordLayout = findViewById(R.id.change_super_password);
        automaticUpgradeLayout = findViewById(R.id.automatic_upgrade);
        upgradeIcon = findViewById(R.id.img_automatic_upgrade);
        upgradeProgress = findViewById(R.id.progressBar_automatic_upgrade);
        visitorPasswordProgress = findViewById(R.id.progressBar_visitor_password);
        visitorPasswordIcon = findViewById(R.id.super_icon);

        changePasswordLayout.setOnClickListener(this);
        changeVisitorPasswordLayout.setOnClickListener(this);
        automaticUpgradeLayout.setOnClickListener(this);
        if (contact.contactType == 7) {
            changeVisitorPasswordLayout.setVisibility(View.VISIBLE);
        }
        // contactId must parse as a decimal int, or Integer.parseInt throws NumberFormatException
        // and onCreate fails. For example, "100" shows the row, while "300" leaves the decision to
        // the type check above.
        if (Integer.parseInt(contact.contactId) < 256) {
            changeVisitorPasswordLayout.setVisibility(View.VISIBLE);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.citysmart.qinyan2.refresh.contants");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_AUTOMATIC_UPGRADE");
        filter.addAction("com.citysmart.qinyan2.RET_GET_VISTOR_PASSWORD");
        // From API 33 (TIRAMISU) the registration takes an export flag, and RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts from this app. Older versions use the two-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        receiverRegistered = true;
        // The loading state is set after the receiver is registered and just before the settings
        // request is sent.
        visitorPasswordProgress.setVisibility(View.VISIBLE);
        visitorPasswordIcon.setVisibility(View.GONE);
        changeVisitorPasswordLayout.setEnabled(false);
        P2PCore.getInstance().getNpcSettings(contact.contactId, contact.contactPassword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }
}
