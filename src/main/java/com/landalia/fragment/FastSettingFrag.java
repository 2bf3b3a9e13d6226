/*
 * Shows one device's quick settings: switches for defence, alarm, infrared and motion detection,
 * four minute-level buttons, an image-reverse toggle and a list of defence-area groups and their
 * items. onCreateView binds the views, registers the receiver built in the constructor for the
 * device reply actions, puts several controls into a loading state and sends the first get
 * requests through P2PCore with the contact's id and password. The public show, hide, set and
 * update methods change the screen after a request. The receiver and the listeners are all given
 * this fragment. showDefenceAreas fills areaCheckViews, which updateItemCheck and
 * updateDefenceStates read later. onCreateView must run before any of these methods, because it
 * sets every view field they touch.
 */
package com.landalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.activity.DefenceAreaControlActivity;
import com.landalia.activity.MainControlActivity;
import com.landalia.bean.Contact;
import com.landalia.global.DefenceAreaNameManager;
import com.landalia.util.AreaNames;
import com.landalia.widget.ConfirmDialog;
import com.p2p.core.P2PCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FastSettingFrag extends BaseFragment implements View.OnClickListener {

    private LinearLayout defenceSwitchLayout, alarmSwitchLayout;
    LinearLayout infraredSwitchLayout;
    private LinearLayout motionDetectionLayout;
    ImageView defenceSwitchImage, alarmSwitchImage, infraredSwitchImage, motionDetectionImage, defenceAreaArrow;
    private LinearLayout minuteLevelLayout;
    private Button minuteLevelButton0, minuteLevelButton1, minuteLevelButton2, minuteLevelButton3;

    ProgressBar progressBarDefence, progressBarAlarm, progressBarMotion;
    private ProgressBar progressBarInfrared;

    private RelativeLayout defenceButtonLayout;

    private View imageReverseLayout;
    ImageView imageReverseImage;
    private ProgressBar progressBarImageReverse;

    /**
     * Created once per fragment instance and registered with the activity context in onCreateView.
     */
    private BroadcastReceiver actionReceiver;
    /**
     * Set only after registration, so onDestroyView unregisters only a receiver that was
     * registered.
     */
    private boolean receiverRegistered = false;

    boolean defenceListPending = true, alarmTogglePending = false;
    boolean imageReverseEnabled;
    Contact contact;
    Context context;
    /**
     * Chooses the value the next image-reverse click sends. It starts true, so the first click
     * sends 1 unless this is changed before then.
     */
    boolean nextImageReverse = true;

    ProgressBar progressBarDefenceArea;
    private LinearLayout defenceViewLayout;
    private TextView defenceAreaNoLearnText;

    /**
     * Maps "area_item" keys to the check image of each listed item. For example, "0_3" is area 0,
     * position 3. showDefenceAreas fills it and the update methods look keys up in it.
     */
    Map<String, ImageView> areaCheckViews = new HashMap<String, ImageView>();
    ConfirmDialog confirmDialog;
    private LayoutInflater layoutInflater;

    String[] defenceAreaNames, defenceItemNames;
    int areaIndex, itemIndex, clearIndex;
    int minuteLevel;
    private int buzzerLevel;
    int defenceAreaCount, alarmCount, infraredCount;
    int remoteDefenceState, infraredState, motionState;
    int pendingSwitchState;

    public FastSettingFrag() {
        // The receiver is given this fragment, so it can reach the fragment's views and methods.
        actionReceiver = new ActionReceiver(this);
    }

    /**
     * Undoes showAlarmLoading: it re-enables and shows the alarm switch and hides its spinner.
     */
    static void hideAlarmLoading(FastSettingFrag frag) {
        frag.alarmSwitchImage.setEnabled(true);
        frag.alarmSwitchImage.setVisibility(View.VISIBLE);
        frag.progressBarAlarm.setVisibility(View.GONE);
    }

    /**
     * Opens an input dialog with an empty message. The confirm listener gets the dialog, the area
     * index and the TextView, so it can show the new name. The area index is the same one used to
     * read the stored group name below.
     */
    static void showAreaNameDialog(FastSettingFrag frag, TextView view, int area) {
        ConfirmDialog dialog = new ConfirmDialog(frag.context,
                frag.context.getResources().getString(R.string.qy_defence_group_update), "",
                frag.context.getResources().getString(R.string.confirm),
                frag.context.getResources().getString(R.string.cancel));
        dialog.setOnConfirmListener(new AreaNameConfirmListener(frag, dialog, area, view));
        dialog.setOnCancelListener(new AreaNameCancelListener(frag, dialog));
        DefenceAreaNameManager.getInstance();
        String areaName = DefenceAreaNameManager.getGroupName(frag.context, frag.contact.contactId, area);
        // Prefill the input with the stored name, if any
        if (areaName != null && !areaName.equals("")) {
            dialog.inputText = areaName;
        }
        dialog.showInputDialog();
    }

    /**
     * Unlike the area dialog, this sets the input text from the stored item name even when that
     * name is null or empty.
     */
    static void showItemNameDialog(FastSettingFrag frag, TextView view, int area, int item) {
        ConfirmDialog dialog = new ConfirmDialog(frag.context,
                frag.context.getResources().getString(R.string.qy_defence_item_update), "",
                frag.context.getResources().getString(R.string.confirm),
                frag.context.getResources().getString(R.string.cancel));
        dialog.setOnConfirmListener(new ItemNameConfirmListener(frag, dialog, area, item, view));
        dialog.setOnCancelListener(new ItemNameCancelListener(frag, dialog));
        DefenceAreaNameManager.getInstance();
        dialog.inputText = DefenceAreaNameManager.getItemName(frag.context, frag.contact.contactId, area, item);
        dialog.showInputDialog();
    }

    @Override
    public void onClick(View view) {
        Intent defenceAreaIntent;
        // Only the defence button, the four minute buttons and the image-reverse image use this
        // listener. Clicks from any other id fall through without effect.
        switch (view.getId()) {
            case R.id.image_reverse_img:
                showImageReverseLoading();
                // nextImageReverse picks the value sent: 1 when true, 0 when false. The spinner stays
                // until hideImageReverseLoading is called.
                if (nextImageReverse) {
                    P2PCore.getInstance().setImageReverse(contact.contactId, contact.contactPassword, 1);
                } else {
                    P2PCore.getInstance().setImageReverse(contact.contactId, contact.contactPassword, 0);
                }
                break;
            case R.id.fast_minute_level_bn_0:
                // Disabling all four buttons before the request means no second level can be sent
                // until enableMinuteButtons runs. minuteLevel keeps the last level requested.
                disableMinuteButtons();
                minuteLevel = 0;
                P2PCore.getInstance().setMinuteLevel(contact.contactId, contact.contactPassword, minuteLevel);
                break;
            case R.id.fast_minute_level_bn_1:
                disableMinuteButtons();
                minuteLevel = 1;
                P2PCore.getInstance().setMinuteLevel(contact.contactId, contact.contactPassword, minuteLevel);
                break;
            case R.id.fast_minute_level_bn_2:
                disableMinuteButtons();
                minuteLevel = 2;
                P2PCore.getInstance().setMinuteLevel(contact.contactId, contact.contactPassword, minuteLevel);
                break;
            case R.id.fast_minute_level_bn_3:
                disableMinuteButtons();
                minuteLevel = 3;
                P2PCore.getInstance().setMinuteLevel(contact.contactId, contact.contactPassword, minuteLevel);
                break;
            case R.id.fast_bn_defence:
                // The contact goes to the area control screen as the "contact" extra. The slide
                // animation is set on the host activity right after startActivity, which is where
                // overridePendingTransition takes effect.
                defenceAreaIntent = new Intent(context, DefenceAreaControlActivity.class);
                defenceAreaIntent.putExtra("contact", contact);
                context.startActivity(defenceAreaIntent);
                this.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_left);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The context comes from a static field of MainControlActivity, not from the fragment.
        // Receiver registration, unregistration, dialogs and broadcasts all use this same context.
        context = MainControlActivity.context;

        // The arguments must carry a Contact under "contact". Its id and password go with every
        // P2PCore call in this class.
        contact = (Contact) getArguments().getSerializable(
                "contact");
        View view = inflater.inflate(
                R.layout.fragment_fast_setting, container, false);
        this.layoutInflater = inflater;

        defenceSwitchLayout = (LinearLayout) view.findViewById(R.id.fast_bn_defence_switch);
        alarmSwitchLayout = (LinearLayout) view.findViewById(R.id.fast_bn_alarm_switch);
        infraredSwitchLayout = (LinearLayout) view.findViewById(R.id.fast_bn_infrared_switch);
        motionDetectionLayout = (LinearLayout) view.findViewById(R.id.fast_bn_motion_detection);

        defenceSwitchImage = (ImageView) view.findViewById(R.id.fast_sliding_defence_switch);
        alarmSwitchImage = (ImageView) view.findViewById(R.id.fast_sliding_alarm_switch);
        infraredSwitchImage = (ImageView) view.findViewById(R.id.fast_sliding_infrared_switch);
        motionDetectionImage = (ImageView) view.findViewById(R.id.fast_sliding_motion_detection);

        minuteLevelLayout = (LinearLayout) view.findViewById(R.id.fast_minute_level_layout);
        minuteLevelButton0 = (Button) view.findViewById(R.id.fast_minute_level_bn_0);
        minuteLevelButton1 = (Button) view.findViewById(R.id.fast_minute_level_bn_1);
        minuteLevelButton2 = (Button) view.findViewById(R.id.fast_minute_level_bn_2);
        minuteLevelButton3 = (Button) view.findViewById(R.id.fast_minute_level_bn_3);

        progressBarDefence = (ProgressBar) view.findViewById(R.id.progressBar_defence);
        progressBarAlarm = (ProgressBar) view.findViewById(R.id.progressBar_alarm);
        progressBarInfrared = (ProgressBar) view.findViewById(R.id.progressBar_infrared);
        progressBarMotion = (ProgressBar) view.findViewById(R.id.progressBar_motion);

        defenceAreaArrow = (ImageView) view.findViewById(R.id.defence_area_arrow);
        defenceButtonLayout = (RelativeLayout) view.findViewById(R.id.fast_bn_defence);
        // Only the defence button, the minute buttons and the image-reverse image route to
        // onClick. Each of the four sliding switches gets its own SwitchClickListener holding this
        // fragment.
        defenceButtonLayout.setOnClickListener(this);
        minuteLevelButton0.setOnClickListener(this);
        minuteLevelButton1.setOnClickListener(this);
        minuteLevelButton2.setOnClickListener(this);
        minuteLevelButton3.setOnClickListener(this);

        defenceSwitchImage.setOnClickListener(new SwitchClickListener(this));
        alarmSwitchImage.setOnClickListener(new SwitchClickListener(this));
        infraredSwitchImage.setOnClickListener(new SwitchClickListener(this));
        motionDetectionImage.setOnClickListener(new SwitchClickListener(this));

        progressBarDefenceArea = (ProgressBar) view.findViewById(R.id.progressBar_defence_area);
        defenceViewLayout = (LinearLayout) view.findViewById(R.id.defence_view);
        defenceAreaNoLearnText = (TextView) view.findViewById(R.id.defence_area_no_learn);

        imageReverseLayout = view.findViewById(R.id.layout_image_reverse);
        imageReverseImage = (ImageView) view.findViewById(R.id.image_reverse_img);
        progressBarImageReverse = (ProgressBar) view
                .findViewById(R.id.progressBar_image_reverse);
        imageReverseImage.setOnClickListener(this);

        // The filter lists the reply actions the receiver handles: ACK_ and RET_ forms for the get
        // and set requests of settings, alarms, motion, buzzer, infrared, defence areas, sensors
        // and image reverse.
        IntentFilter filter = new IntentFilter();

        filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_NPC_SETTINGS");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_BIND_ALARM_ID");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_BIND_ALARM_ID");
        filter.addAction("com.citysmart.qinyan2.RET_SET_BIND_ALARM_ID");
        filter.addAction("com.citysmart.qinyan2.RET_GET_BIND_ALARM_ID");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_ALARM_EMAIL");
        filter.addAction("com.citysmart.qinyan2.RET_SET_ALARM_EMAIL");
        filter.addAction("com.citysmart.qinyan2.RET_GET_ALARM_EMAIL");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_MOTION");
        filter.addAction("com.citysmart.qinyan2.RET_SET_MOTION");
        filter.addAction("com.citysmart.qinyan2.RET_GET_MOTION");
        filter.addAction("com.citysmart.qinyan2.RET_SET_BUZZER");
        filter.addAction("com.citysmart.qinyan2.RET_SET_BUZZER");
        filter.addAction("com.citysmart.qinyan2.RET_GET_BUZZER");
        filter.addAction("com.citysmart.qinyan2.RET_GET_INFRARED_SWITCH");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_INFRARED_SWITCH");
        filter.addAction("com.citysmart.qinyan2.RET_GET_WIRED_ALARM_INPUT");
        filter.addAction("com.citysmart.qinyan2.RET_GET_WIRED_ALARM_OUT");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_WIRED_ALARM_INPUT");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_WIRED_ALARM_OUT");
        filter.addAction("com.citysmart.qinyan2.RET_GET_REMOTE_DEFENCE");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_DEFENCE_AREA");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_DEFENCE_AREA");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_CLEAR_DEFENCE_AREA");
        filter.addAction("com.citysmart.qinyan2.RET_CLEAR_DEFENCE_AREA");
        filter.addAction("com.citysmart.qinyan2.RET_SET_DEFENCE_AREA");
        filter.addAction("com.citysmart.qinyan2.RET_GET_DEFENCE_AREA");
        filter.addAction("com.citysmart.qinyan2.RET_GET_DEFENCE_AREA");

        filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_SENSOR_SWITCH");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_SENSOR_SWITCH");
        filter.addAction("com.citysmart.qinyan2.RET_GET_SENSOR_SWITCH");
        filter.addAction("com.citysmart.qinyan2.RET_SET_SENSOR_SWITCH");
        filter.addAction("com.citysmart.qinyan2.RET_GET_IMAGE_REVERSE");
        filter.addAction("com.citysmart.qinyan2.ACK_VRET_SET_IMAGEREVERSE");

        // Registering before any request is sent means early replies are not missed.
        context.registerReceiver(actionReceiver, filter);
        receiverRegistered = true;

        // The minute buttons stay disabled until enableMinuteButtons is called.
        disableMinuteButtons();

        // The alarm, infrared and image-reverse controls show spinners until replies arrive. The
        // defence and motion switches are not put into a loading state here.
        showAlarmLoading();
        showInfraredLoading();
        showImageReverseLoading();
        P2PCore.getInstance().getDefenceSwitch(contact.contactId, contact.contactPassword);
        P2PCore.getInstance().getAlarmSwitch(contact.contactId, contact.contactPassword);
        P2PCore.getInstance().getInfraredSwitch(contact.contactId, contact.contactPassword);
        P2PCore.getInstance().getMotionDetection(contact.contactId, contact.contactPassword);
        // The minute level and image reverse come only with the device settings.
        P2PCore.getInstance().getNpcSettings(contact.contactId, contact.contactPassword);


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the rest of the app this screen closed. The receiver was already unregistered in
        // onDestroyView, and CONTROL_BACK is not in its filter anyway.
        Intent intent = new Intent();
        intent.setAction("com.citysmart.qinyan2.CONTROL_BACK");
        context.sendBroadcast(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag keeps a repeated onDestroyView from unregistering again, which Android rejects
        // with IllegalArgumentException.
        if (receiverRegistered) {
            context.unregisterReceiver(actionReceiver);
            receiverRegistered = false;
        }
    }


    /**
     * The reverse row stays visible in both the loading and the loaded state; only the spinner and
     * the image swap.
     */
    public final void hideImageReverseLoading() {
        imageReverseLayout.setVisibility(View.VISIBLE);
        progressBarImageReverse.setVisibility(View.GONE);
        imageReverseImage.setVisibility(View.VISIBLE);

    }

    private void showImageReverseLoading() {
        imageReverseLayout.setVisibility(View.VISIBLE);
        progressBarImageReverse.setVisibility(View.VISIBLE);
        imageReverseImage.setVisibility(View.GONE);

    }

    public final void enableMinuteButtons() {
        minuteLevelButton0.setEnabled(true);
        minuteLevelButton1.setEnabled(true);
        minuteLevelButton2.setEnabled(true);
        minuteLevelButton3.setEnabled(true);
    }

    private void disableMinuteButtons() {
        minuteLevelButton0.setEnabled(false);
        minuteLevelButton1.setEnabled(false);
        minuteLevelButton2.setEnabled(false);
        minuteLevelButton3.setEnabled(false);
    }

    /**
     * Only 1, 2 and 3 are kept as given; any other value, negative ones included, is stored as 0.
     * The minute-level background is picked to match. For example, 5 stores 0 and shows the
     * buzzer_0 drawable.
     */
    public final void setBuzzerLevel(int buzzerLevel) {

        if (buzzerLevel == 1) {
            this.buzzerLevel = 1;
            minuteLevelLayout.setBackgroundResource(R.drawable.qy_fast_setting_buzzer_1);
        } else if (buzzerLevel == 2) {
            this.buzzerLevel = 2;
            minuteLevelLayout.setBackgroundResource(R.drawable.qy_fast_setting_buzzer_2);
        } else if (buzzerLevel == 3) {
            this.buzzerLevel = 3;
            minuteLevelLayout.setBackgroundResource(R.drawable.qy_fast_setting_buzzer_3);
        } else {
            this.buzzerLevel = 0;
            minuteLevelLayout.setBackgroundResource(R.drawable.qy_fast_setting_buzzer_0);
        }
    }

    /**
     * The switch is disabled as well as hidden, so it cannot be tapped while its reply is pending.
     */
    final void showAlarmLoading() {
        alarmSwitchImage.setEnabled(false);
        alarmSwitchImage.setVisibility(View.GONE);
        progressBarAlarm.setVisibility(View.VISIBLE);
    }

    public final void showInfraredLoading() {
        infraredSwitchImage.setEnabled(false);
        infraredSwitchImage.setVisibility(View.GONE);
        progressBarInfrared.setVisibility(View.VISIBLE);
    }

    public final void hideInfraredLoading() {
        infraredSwitchImage.setEnabled(true);
        infraredSwitchImage.setVisibility(View.VISIBLE);
        progressBarInfrared.setVisibility(View.GONE);
    }

    /**
     * Shows the motion switch and hides its spinner. hideMotionDetectionSwitch does the reverse
     * and also disables the switch.
     */
    public final void showMotionDetectionSwitch() {
        progressBarMotion.setVisibility(View.GONE);
        motionDetectionImage.setVisibility(View.VISIBLE);
        motionDetectionImage.setEnabled(true);
    }

    public final void hideMotionDetectionSwitch() {
        progressBarMotion.setVisibility(View.VISIBLE);
        motionDetectionImage.setVisibility(View.GONE);
        motionDetectionImage.setEnabled(false);
    }

    /**
     * Rebuilds the area list. Each int[] is one area, and a value of 1 at a position means that
     * item is not listed. A group header is created lazily at the first listed item, so an area
     * made only of 1s adds nothing. For example, area 0 = {1,0,1} adds a header and one row
     * labelled "2 " plus the stored name. The defence-area states are requested only when at least
     * one group was added.
     */
    public final void showDefenceAreas(ArrayList<int[]> items) {
        // Old group views are removed from the screen before rebuilding.
        defenceViewLayout.removeAllViews();
        int areaCount = items.size();

        for (int i = 0; i < areaCount; ++i) {
            int[] area = items.get(i);
            int areaLen = area.length;
            LinearLayout itemList = null;
            for (int j = 0; j < areaLen; ++j) {
                // The group header is added once, before the first listed item of the area
                if (area[j] != 1 && itemList == null) {
                    View layout = layoutInflater.inflate(
                            R.layout.defence_area_group, null);
                    layout.findViewById(R.id.change_defence_area);
                    TextView txtView = (TextView) layout
                            .findViewById(R.id.defence_area_text_group);
                    layout.findViewById(R.id.defence_area_content);
                    itemList = (LinearLayout) layout
                            .findViewById(R.id.defence_area_item_list);
                    // This final copy shadows the field of the same name and is captured by the
                    // long-click listener.
                    final int areaIndex = i;

                    DefenceAreaNameManager.getInstance();
                    final String areaName = DefenceAreaNameManager.getGroupName(context, contact.contactId, areaIndex);
                    // A missing or empty stored name falls back to the default name for the area
                    // index.
                    if (areaName == null || areaName.equals("")) {
                        txtView.setText(AreaNames.getDefaultAreaName(context, areaIndex));
                    } else {
                        txtView.setText(areaName);
                    }
                    layout.setOnLongClickListener(new AreaLongClickListener(this, txtView, areaIndex));
                    layout.setBackgroundResource(R.drawable.qy_no_head);

                    defenceViewLayout.addView(layout);
                }
                if (area[j] == 1) {
                    continue;
                }
                View itemView = layoutInflater.inflate(
                        R.layout.defence_area_item, null);
                itemView.findViewById(R.id.defence_item);
                TextView txtItem = (TextView) itemView
                        .findViewById(R.id.item_name_one);
                ImageView checkView = (ImageView) itemView
                        .findViewById(R.id.switch_defence_item);
                ImageView clearCodeView = (ImageView) itemView
                        .findViewById(R.id.clear_defence_item);

                // The key uses the area index i and the position j in the array, even when earlier
                // positions were skipped.
                areaCheckViews.put(i + "_" + j, checkView);
                clearCodeView.setOnClickListener(new ClearCodeClickListener(this, i, j));
                DefenceAreaNameManager.getInstance();
                final int itemIndex = j;
                // Labels are 1-based: position 0 shows as "1".
                final int itemNo = itemIndex + 1;
                final String itemName = DefenceAreaNameManager.getItemName(context,
                        contact.contactId, i, itemIndex);
                // If the stored name is null, the row keeps the text from its layout.
                if (txtItem != null && itemName != null) {
                    txtItem.setText(itemNo + " " + itemName);
                }
                itemView.setOnLongClickListener(new ItemLongClickListener(this, txtItem, i, j));
                // A separator view is added before every item row.
                TextView separator = new TextView(context);
                separator.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0));
                separator.setBackgroundColor(context.getResources().getColor(
                        R.color.qy_separate_line));
                itemList.addView(separator);
                itemList.addView(itemView);
            }
        }
        // getChildCount counts group headers, so zero means no area had a listed item.
        if (defenceViewLayout.getChildCount() == 0) {
            defenceViewLayout.setVisibility(View.GONE);
        } else {
            defenceViewLayout.setVisibility(View.VISIBLE);
            P2PCore.getInstance().getDefenceAreas(contact.contactId, contact.contactPassword);
        }
    }

    /**
     * The confirm listener receives the area and item indices so it can act on that item. Touching
     * outside the dialog does not cancel it.
     */
    public final void showClearCodeDialog(final int areaIndex, final int itemIndex) {

        ConfirmDialog simpleDialog = new ConfirmDialog(context,
                context.getResources().getString(R.string.clear_code),
                context.getResources().getString(
                        R.string.clear_code_prompt),
                context.getResources().getString(R.string.ensure),
                context.getResources().getString(R.string.cancel));
        simpleDialog.setOnConfirmListener(new ClearCodeConfirmListener(this, areaIndex, itemIndex));
        simpleDialog.show();
        simpleDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Any state value other than 1 shows as off, and a key with no view is ignored. The click
     * listener is replaced on each call, so it carries the latest state.
     */
    public final void updateItemCheck(int area, int item, int state) {
        // Keys are built the same way as in showDefenceAreas, e.g. area 2 and item 5 give "2_5".
        ImageView checkView = areaCheckViews.get(area + "_" + item);

        if (checkView != null) {
            if (state == 1) {
                checkView.setImageResource(R.drawable.check_on);
            } else {
                checkView.setImageResource(R.drawable.check_off);
            }
            checkView.setVisibility(View.VISIBLE);
            checkView.setOnClickListener(new ItemCheckClickListener(this, checkView, state, area, item));
        }
    }

    /**
     * Expects each array to hold exactly eight states, because j runs over the array length while
     * reading area[7 - j]. The key uses the 1-based area number. For example, items.get(0) at j=0
     * reads area[7] and looks up "1_0". Unlike updateItemCheck, this does not change the check
     * view's visibility.
     */
    public final void updateDefenceStates(ArrayList<int[]> items) {
        int areaCount = items.size();
        for (int i = 0; i < areaCount; ++i) {
            int[] area = items.get(i);
            int areaLen = area.length;
            for (int j = 0; j < areaLen; ++j) {
                int areaNo = i + 1;
                // Item states are stored in reverse order
                int state = area[7 - j];

                ImageView checkView = areaCheckViews.get((areaNo) + "_"
                        + (j));
                if (checkView != null) {
                    if (state == 1) {
                        checkView.setImageResource(R.drawable.check_on);
                    } else {
                        checkView.setImageResource(R.drawable.check_off);
                    }
                    checkView.setOnClickListener(new DefenceStateClickListener(this, checkView, state, areaNo, j));
                }
            }
        }
    }
}
