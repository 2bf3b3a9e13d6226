/*
 * Shows and changes one device's alarm settings: buzzer mode, motion detection, lamp, infrared,
 * wired alarm input and output, alarm email, and which accounts receive alarm pushes. onCreate
 * binds the rows, registers a broadcast receiver for the device's reply actions, and then asks the
 * device for its settings and its bound account list; onResume asks again for the alarm email.
 * Each tap puts its row into a loading state and sends one P2PCore request. The public update and
 * hide*Loading methods show the result and restore the row, and they can be called from outside
 * the class. The click handlers read state held in fields, such as accountIds, buzzerState,
 * motionState and the email flags, to choose what to send.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.citysmart.qinyan2.R;
import com.landalia.bean.Contact;
import com.landalia.global.GlobalConfig;
import com.landalia.util.ToastUtil;
import com.landalia.widget.ConfirmDialog;
import com.p2p.core.P2PCore;

/**
 * Acts as the single click listener for every row and radio button, and onClick dispatches on the
 * view id.
 */
public class AlarmControlActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    Contact contact;
    /**
     * 操作添加报警通知账号的item
     **/
    RelativeLayout addAlarmLayout;
    RelativeLayout buzzerLayout;
    RelativeLayout motionLayout;
    /**
     * 红外线pir报警提醒
     **/
    RelativeLayout pirLayout;
    /**
     * 报警输入的item
     **/
    RelativeLayout alarmInputLayout;
    /**
     * 报警转出的item
     **/
    RelativeLayout alarmOutLayout;
    RelativeLayout emailLayout;
    /**
     * 接收报警开关
     **/
    RelativeLayout alarmSwitchLayout;
    private RelativeLayout lampLayout;
    LinearLayout buzzerTimeLayout;

    /**
     * These hold the last value onClick sent for each toggle, kept in fields after the request
     * goes out; for the buzzer, 0 means off and 1 to 3 match the three radio choices.
     */
    int newBuzzerMode;
    int newMotionState;
    int newLampState;
    int newPirState;

    TextView buzzerTimeLabel;
    TextView emailText;

    ConfirmDialog progressDialog;
    RadioButton radioOne;
    RadioButton radioTwo;
    RadioButton radioThree;
    /**
     * 转动progressbar
     **/
    ProgressBar buzzerProgress;
    ProgressBar motionProgress;
    ProgressBar emailProgress;
    ProgressBar pirProgress;
    ProgressBar alarmInputProgress;
    ProgressBar alarmOutProgress;
    ProgressBar receiveAlarmProgress;
    ProgressBar lampProgress;

    ImageView buzzerImage;
    ImageView motionImage;
    ImageView pirImage;
    ImageView alarmInputImage;
    ImageView alarmOutImage;
    ImageView receiveAlarmImage;
    ImageView lampImage;
    private ImageView backButton;
    // 是否接收推送
    boolean alarmSwitchOff = true;
    /**
     * 接收推送的账号id
     **/
    String[] accountIds;
    /**
     * 推送账号id
     **/
    String[] pendingAccountIds;
    /**
     * This is the cap on bound push accounts. onClick refuses to add the current user once
     * accountIds has this many entries, and the "0" placeholder counts as an entry.
     */
    int maxAlarmAccounts;
    /**
     * 蜂鸣器开关的状态
     **/
    int buzzerState;

    /**
     * This is the last known lamp state; onClick sends 0 when it is nonzero and 1 when it is zero.
     */
    int lampState;

    /**
     * 移动侦测開关的状态
     **/
    int motionState;
    /**
     * These are booleans rather than ints like motionState, and each one decides whether onClick
     * sends 1 or 0 for its row.
     */
    boolean pirOff;
    boolean alarmInputOff;

    boolean alarmOutOff;

    /**********************设置邮件相关信息*******************************/

    String sendEmail = "";
    /**
     * The email strings start empty so the extras put by the email click are never null before any
     * reply arrives.
     */
    String emailRoot = "";
    String emailPwd = "";
    /**
     * parseEmailResult sets these three flags from bits of the device reply, and the email click
     * passes them on unchanged.
     */
    boolean smtpSupported = false;
    boolean emailLegal = true;
    boolean emailChecked = false;

    @Override
    public final int getPageId() {
        return 64;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qy_alarm_control);
        context = this;
        // The contact extra must be present, because every P2PCore request here reads its
        // contactId and contactPassword, starting with the two requests at the end of onCreate.
        contact = (Contact) getIntent().getSerializableExtra("contact");
        /**
         * 灯的状态布局
         */
        lampLayout = (RelativeLayout) findViewById(R.id.change_lamp);
        lampImage = (ImageView) findViewById(R.id.lamp_img);
        lampProgress = (ProgressBar) findViewById(R.id.progressBar_lamp);
        // 返回按钮
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        // 蜂鸣器
        buzzerLayout = (RelativeLayout) findViewById(R.id.change_buzzer);
        buzzerImage = (ImageView) findViewById(R.id.buzzer_img);
        buzzerProgress = (ProgressBar) findViewById(R.id.progressBar);
        buzzerTimeLayout = (LinearLayout) findViewById(R.id.buzzer_time);
        buzzerTimeLabel = (TextView) findViewById(R.id.isuse);
        // 移动侦测
        motionLayout = (RelativeLayout) findViewById(R.id.change_motion);
        motionImage = (ImageView) findViewById(R.id.motion_img);
        motionProgress = (ProgressBar) findViewById(R.id.progressBar_motion);
        radioOne = (RadioButton) findViewById(R.id.radio_one);
        radioTwo = (RadioButton) findViewById(R.id.radio_two);
        radioThree = (RadioButton) findViewById(R.id.radio_three);
        // 邮件
        emailLayout = (RelativeLayout) findViewById(R.id.change_email);
        emailText = (TextView) findViewById(R.id.email_text);
        emailProgress = (ProgressBar) findViewById(R.id.progressBar_email);
        // 添加报警接收账号
        addAlarmLayout = (RelativeLayout) findViewById(R.id.add_alarm_item);
        // 红外线pir报警
        pirLayout = (RelativeLayout) findViewById(R.id.change_pir);
        pirImage = (ImageView) findViewById(R.id.pir_img);
        pirProgress = (ProgressBar) findViewById(R.id.progressBar_pir);

        // 报警输入

        alarmInputLayout = (RelativeLayout) findViewById(R.id.alarm_input_switch);
        alarmInputImage = (ImageView) findViewById(R.id.img_alarm_input);
        alarmInputProgress = (ProgressBar) findViewById(R.id.progressBar_alarm_input);
        // 报警转出
        alarmOutLayout = (RelativeLayout) findViewById(R.id.alarm_out_switch);
        alarmOutImage = (ImageView) findViewById(R.id.img_alarm_out);
        alarmOutProgress = (ProgressBar) findViewById(R.id.progressBar_alarm_out);
        // 接收报警
        receiveAlarmImage = (ImageView) findViewById(R.id.img_receive_alarm);
        alarmSwitchLayout = (RelativeLayout) findViewById(R.id.layout_alarm_switch);
        receiveAlarmProgress = (ProgressBar) findViewById(R.id.progressBar_receive_alarm);

        // click事件
        addAlarmLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        motionLayout.setOnClickListener(this);
        lampLayout.setOnClickListener(this);
        buzzerLayout.setOnClickListener(this);
        radioOne.setOnClickListener(this);
        radioTwo.setOnClickListener(this);
        radioThree.setOnClickListener(this);
        pirLayout.setOnClickListener(this);
        alarmInputLayout.setOnClickListener(this);
        alarmOutLayout.setOnClickListener(this);
        alarmSwitchLayout.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so these two setClickable(false) calls must
        // come after the listeners are set, or they would be undone.
        alarmSwitchLayout.setClickable(false);
        addAlarmLayout.setClickable(false);
        // The receive-alarm switch is hidden entirely when the signed-in account is the no-name
        // account.
        if (GlobalConfig.accountId.equals(GlobalConfig.NO_NAME_ACCOUNT)) {
            alarmSwitchLayout.setVisibility(View.GONE);
        }
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_NPC_SETTINGS");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_BIND_ALARM_ID");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_BIND_ALARM_ID");
        filter.addAction("com.citysmart.qinyan2.RET_SET_BIND_ALARM_ID");
        filter.addAction("com.citysmart.qinyan2.RET_GET_BIND_ALARM_ID");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_ALARM_EMAIL");
        filter.addAction("com.citysmart.qinyan2.RET_SET_ALARM_EMAIL");
        filter.addAction("com.citysmart.qinyan2.RET_GET_ALARM_EMAIL");
        filter.addAction("com.citysmart.qinyan2.RET_GET_ALARM_EMAIL_WITHSMTP");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_MOTION");
        filter.addAction("com.citysmart.qinyan2.RET_SET_MOTION");
        filter.addAction("com.citysmart.qinyan2.RET_GET_MOTION");
        filter.addAction("com.citysmart.qinyan2.ACK_SET_LAMP_STATUS");
        filter.addAction("com.citysmart.qinyan2.RET_SET_BUZZER");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_BUZZER");
        filter.addAction("com.citysmart.qinyan2.RET_GET_BUZZER");
        filter.addAction("com.citysmart.qinyan2.RET_GET_INFRARED_SWITCH");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_INFRARED_SWITCH");
        filter.addAction("com.citysmart.qinyan2.RET_GET_WIRED_ALARM_INPUT");
        filter.addAction("com.citysmart.qinyan2.RET_GET_WIRED_ALARM_OUT");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_WIRED_ALARM_INPUT");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_WIRED_ALARM_OUT");

        // The receiver is registered before any request is sent, so replies that arrive quickly
        // are not lost; the flag lets onDestroy unregister only when this step ran.
        context.registerReceiver(receiver, filter);
        receiverRegistered = true;
        // Buzzer, motion and lamp start in the loading state and stay disabled until their values
        // are shown.
        setBuzzerBusy();
        setMotionBusy();
        setLampBusy();
        P2PCore.getInstance().getNpcSettings(contact.contactId, contact.contactPassword);
        P2PCore.getInstance().getAlarmSwitch(contact.contactId, contact.contactPassword);
    }

    /**
     * Disabling the row and all three radios stops a second buzzer request while one is pending;
     * hideBuzzerLoading reverses every step taken here.
     */
    private void setBuzzerBusy() {
        buzzerProgress.setVisibility(View.VISIBLE);
        buzzerImage.setVisibility(View.GONE);
        buzzerLayout.setEnabled(false);
        radioOne.setEnabled(false);
        radioTwo.setEnabled(false);
        radioThree.setEnabled(false);
    }

    private void setMotionBusy() {
        motionProgress.setVisibility(View.VISIBLE);
        motionImage.setVisibility(View.GONE);
        motionLayout.setEnabled(false);
    }

    private void setLampBusy() {
        lampProgress.setVisibility(View.VISIBLE);
        lampImage.setVisibility(View.GONE);
        lampLayout.setEnabled(false);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so
     * onDestroy checks this flag first and clears it afterwards.
     */
    private boolean receiverRegistered = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The email is fetched on every resume, not once, so the row shows fresh data after
        // returning from ModifyBoundEmailActivity; it stays disabled until hideEmailLoading runs.
        emailProgress.setVisibility(View.VISIBLE);
        emailText.setVisibility(View.GONE);
        emailLayout.setEnabled(false);

        P2PCore.getInstance().getAlarmEmail(contact.contactId, contact.contactPassword);
    }

    public static void doNothing() {
    }

    // 按位解析设备返回的邮件设置结果
    static void parseEmailResult(AlarmControlActivity activity, int result) {
        Log.i("dxsalarm", "result------>" + result);
        // Because >> binds tighter than &, each test reads one bit. Bit 1 clear means no SMTP and
        // leaves the other flags as they were. With bit 1 set, bit 4 clear sets emailChecked and
        // takes emailLegal from bit 2, while bit 4 set clears emailChecked and keeps emailLegal.
        // For example, 6 (binary 110) gives SMTP, checked and legal; 2 gives checked but not
        // legal; and 18 (binary 10010) gives SMTP with emailChecked false.
        if ((result >> 1 & 1) == 0) {
            activity.smtpSupported = false;
        } else {
            activity.smtpSupported = true;
            if ((result >> 4 & 1) == 0) {
                activity.emailChecked = true;
                if ((result >> 2 & 1) == 0) {
                    activity.emailLegal = false;
                } else {
                    activity.emailLegal = true;
                }
            } else {
                activity.emailChecked = false;
            }
        }
    }

    /**
     * The receiver is built with this activity during field initialization, so it already exists
     * when onCreate registers it.
     */
    private BroadcastReceiver receiver = new AlarmControlReceiver(this);

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.change_email:

                // The screen passes the email text as currently displayed, together with the
                // cached sender fields and the three flags from parseEmailResult, to the edit
                // screen.
                String email = emailText.getText().toString();
                intent = new Intent(context, ModifyBoundEmailActivity.class);
                intent.putExtra("contact", contact);
                intent.putExtra("email", email);
                intent.putExtra("sendEmail", sendEmail);
                intent.putExtra("emailRoot", emailRoot);
                intent.putExtra("emailPwd", emailPwd);
                intent.putExtra("isEmailLegal", emailLegal);
                intent.putExtra("isSurportSMTP", smtpSupported);
                intent.putExtra("isEmailChecked", emailChecked);
                context.startActivity(intent);
                break;
            case R.id.add_alarm_item:
                // The length test comes first, so accountIds[0] is only read when the array has at
                // least one entry; a list holding only the "0" placeholder counts as having no
                // accounts.
                if (accountIds.length <= 0 || (accountIds[0].equals("0") && accountIds.length == 1)) {
                    ToastUtil.showMessage(context, R.string.no_alarm_account);
                    return;
                }
                /**
                 * 跳到列表选择添加
                 */
                intent = new Intent(context, AlarmPushAccountActivity.class);
                // The account list screen gets only the device id and password, not the whole
                // contact.
                intent.putExtra("contactId", contact.contactId);
                intent.putExtra("contactPassword", contact.contactPassword);
                startActivity(intent);
                break;
            case R.id.layout_alarm_switch:
                // The spinner is shown before the limit check, so the refusal path below has to
                // call hideReceiveAlarmLoading itself; the row is not disabled here.
                receiveAlarmProgress.setVisibility(View.VISIBLE);
                receiveAlarmImage.setVisibility(View.GONE);
                // 打开推送通知
                if (alarmSwitchOff) {
                    // For example, with a cap of 5 and five bound ids, the request is refused with
                    // a toast and nothing is sent.
                    if (accountIds.length >= maxAlarmAccounts) {
                        ToastUtil.showMessage(context, R.string.alarm_push_limit);
                        hideReceiveAlarmLoading();
                        return;
                    }

                    // The new list is the old one plus the current user id at the end. For
                    // example, {"A","B"} becomes {"A","B",userId}, and the count sent is 3. The
                    // placeholder {"0"} is no account, so it becomes {userId} alone.
                    pendingAccountIds = new String[accountIds.length + 1];
                    for (int i = 0; i < accountIds.length; i++) {
                        pendingAccountIds[i] = accountIds[i];
                    }
                    pendingAccountIds[pendingAccountIds.length - 1] = GlobalConfig.accountId;
                    if (accountIds.length == 1 && accountIds[0].equals("0")) {
                        pendingAccountIds = new String[]{GlobalConfig.accountId};
                    }
                    P2PCore.getInstance().setBindAlarmId(contact.contactId, contact.contactPassword, pendingAccountIds.length, pendingAccountIds);
                } else {// 关闭推送通知
                    // Every entry equal to the current account id is dropped. For example, {"A",
                    // userId, "B"} becomes {"A", "B"}, sent with count 2; the new array is sized
                    // one smaller than the old one.
                    pendingAccountIds = new String[accountIds.length - 1];
                    int index = 0;
                    for (int i = 0; i < accountIds.length; i++) {
                        if (accountIds[i].equals(GlobalConfig.accountId)) {
                            continue;
                        }
                        pendingAccountIds[index] = accountIds[i];
                        index++;
                    }
                    // A single-user list such as {userId} becomes empty and is replaced by the "0"
                    // placeholder, which the add path and the add_alarm_item check both read as no
                    // account.
                    if (pendingAccountIds.length == 0) {
                        pendingAccountIds = new String[]{"0"};
                    }
                    P2PCore.getInstance().setBindAlarmId(contact.contactId, contact.contactPassword, pendingAccountIds.length, pendingAccountIds);
                }
                break;
            case R.id.change_motion:
                setMotionBusy();

                // Any nonzero motion state is switched to 0, and 0 is switched to 1.
                if (motionState != 0) {
                    newMotionState = 0;
                    P2PCore.getInstance().setMotion(contact.contactId, contact.contactPassword, newMotionState);
                } else {
                    newMotionState = 1;
                    P2PCore.getInstance().setMotion(contact.contactId, contact.contactPassword, newMotionState);
                }
                break;
            case R.id.change_buzzer:
                setBuzzerBusy();

                // The buzzer row works as an on/off toggle: any mode from 1 to 3 sends 0, and 0
                // sends mode 1. The radios below choose 1, 2 or 3 directly.
                if (buzzerState != 0) {
                    newBuzzerMode = 0;
                } else {
                    newBuzzerMode = 1;
                }
                P2PCore.getInstance().setMinuteLevel(contact.contactId, contact.contactPassword, newBuzzerMode);
                break;
            // Each radio sets the busy state first, so all three radios stay disabled until
            // hideBuzzerLoading runs.
            case R.id.radio_one:
                setBuzzerBusy();

                newBuzzerMode = 1;
                P2PCore.getInstance().setMinuteLevel(contact.contactId, contact.contactPassword, newBuzzerMode);
                break;
            case R.id.radio_two:
                setBuzzerBusy();

                newBuzzerMode = 2;
                P2PCore.getInstance().setMinuteLevel(contact.contactId, contact.contactPassword, newBuzzerMode);
                break;
            case R.id.radio_three:
                setBuzzerBusy();

                newBuzzerMode = 3;
                P2PCore.getInstance().setMinuteLevel(contact.contactId, contact.contactPassword, newBuzzerMode);
                break;
            case R.id.change_lamp:
                setLampBusy();
                // The lamp uses the same rule as motion: nonzero sends 0, and zero sends 1.
                if (lampState != 0) {
                    newLampState = 0;
                    P2PCore.getInstance().setLamp(contact.contactId, contact.contactPassword, newLampState);
                    Log.i("dxslamp", "cur_modify_lamp_state" + newLampState);
                } else {
                    newLampState = 1;
                    P2PCore.getInstance().setLamp(contact.contactId, contact.contactPassword, newLampState);
                    Log.i("dxslamp", "cur_modify_lamp_state" + newLampState);
                }
                break;
            case R.id.change_pir:
                pirProgress.setVisibility(View.VISIBLE);
                pirImage.setVisibility(View.GONE);

                // Sends 1 when pirOff is true and 0 when it is false. This row is not disabled
                // while its spinner shows.
                if (pirOff) {
                    newPirState = 1;
                    P2PCore.getInstance().setInfraredSwitch(contact.contactId, contact.contactPassword, newPirState);
                } else {
                    newPirState = 0;
                    P2PCore.getInstance().setInfraredSwitch(contact.contactId, contact.contactPassword, newPirState);
                }
                break;
            case R.id.alarm_input_switch:
                alarmInputProgress.setVisibility(View.VISIBLE);
                alarmInputImage.setVisibility(View.GONE);

                // Sends 1 when alarmInputOff is true and 0 otherwise. The row stays enabled
                // while pending.
                if (alarmInputOff) {
                    P2PCore.getInstance().setWiredAlarmInput(contact.contactId, contact.contactPassword, 1);
                } else {
                    P2PCore.getInstance().setWiredAlarmInput(contact.contactId, contact.contactPassword, 0);
                }
                break;
            case R.id.alarm_out_switch:
                alarmOutProgress.setVisibility(View.VISIBLE);
                alarmOutImage.setVisibility(View.GONE);

                // Sends 1 when alarmOutOff is true and 0 otherwise. The row stays enabled
                // while pending.
                if (alarmOutOff) {
                    P2PCore.getInstance().setWiredAlarmOut(contact.contactId, contact.contactPassword, 1);
                } else {
                    P2PCore.getInstance().setWiredAlarmOut(contact.contactId, contact.contactPassword, 0);
                }
                break;
        }
    }

    /**
     * Modes 1 to 3 store the mode, show the on icon and the duration row, and check the matching
     * radio. For example, mode 2 checks radioTwo and sets buzzerState to 2.
     */
    public final void updateBuzzerRadio(int mode) {
        if (mode == 1) {
            buzzerState = 1;
            buzzerImage.setImageResource(R.drawable.ic_checkbox_on);
            buzzerTimeLayout.setVisibility(View.VISIBLE);
            buzzerTimeLabel.setVisibility(View.VISIBLE);
            radioOne.setChecked(true);
        } else if (mode == 2) {
            buzzerState = 2;
            buzzerImage.setImageResource(R.drawable.ic_checkbox_on);
            buzzerTimeLayout.setVisibility(View.VISIBLE);
            buzzerTimeLabel.setVisibility(View.VISIBLE);
            radioTwo.setChecked(true);
        } else if (mode == 3) {
            buzzerState = 3;
            buzzerImage.setImageResource(R.drawable.ic_checkbox_on);
            buzzerTimeLayout.setVisibility(View.VISIBLE);
            buzzerTimeLabel.setVisibility(View.VISIBLE);
            radioThree.setChecked(true);
        } else {
            buzzerState = 0;
            buzzerImage.setImageResource(R.drawable.ic_checkbox_off);
            buzzerTimeLayout.setVisibility(View.GONE);
            buzzerTimeLabel.setVisibility(View.GONE);
        }
    }

    /**
     * This restores everything setBuzzerBusy changed, re-enabling the row and all three radios.
     */
    public final void hideBuzzerLoading() {
        buzzerProgress.setVisibility(View.GONE);
        buzzerImage.setVisibility(View.VISIBLE);
        buzzerLayout.setEnabled(true);
        radioOne.setEnabled(true);
        radioTwo.setEnabled(true);
        radioThree.setEnabled(true);
    }

    public final void hideMotionLoading() {
        motionProgress.setVisibility(View.GONE);
        motionImage.setVisibility(View.VISIBLE);
        motionLayout.setEnabled(true);
    }

    public final void hideEmailLoading() {

        emailProgress.setVisibility(View.GONE);
        emailText.setVisibility(View.VISIBLE);
        emailLayout.setEnabled(true);
    }

    /**
     * These three only swap the spinner and icon back, since their click handlers never disabled
     * the rows.
     */
    public final void hidePirLoading() {
        pirProgress.setVisibility(View.GONE);
        pirImage.setVisibility(View.VISIBLE);
    }

    public final void hideAlarmInputLoading() {
        alarmInputProgress.setVisibility(View.GONE);
        alarmInputImage.setVisibility(View.VISIBLE);
    }

    public final void hideAlarmOutLoading() {
        alarmOutProgress.setVisibility(View.GONE);
        alarmOutImage.setVisibility(View.VISIBLE);
    }

    /**
     * This is also called directly from onClick when the push account limit is reached.
     */
    public final void hideReceiveAlarmLoading() {
        receiveAlarmProgress.setVisibility(View.GONE);
        receiveAlarmImage.setVisibility(View.VISIBLE);
    }
}
