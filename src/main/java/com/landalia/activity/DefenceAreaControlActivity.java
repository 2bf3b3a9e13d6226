/*
 * Runs a screen that shows nine defence areas for one contact, each with up to eight item rows,
 * where items can be set, cleared, renamed and switched. onCreate must run first: it binds every
 * view field, registers a broadcast receiver for eleven actions and asks P2PCore for the contact's
 * defence areas and sensor switches. Lookup methods turn an (area 0..8, position 0..7) pair into
 * the matching view field. State methods use them to move a row between its set state
 * (showClearButton) and its unset state (resetItem). Listener, thread and handler classes receive
 * this activity and call its public methods, while per-area busy flags limit each area to one
 * worker.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.bean.Contact;
import com.landalia.global.DefenceAreaNameManager;
import com.landalia.widget.ConfirmDialog;
import com.p2p.core.P2PCore;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener only for the back button. Every other view gets its own listener
 * object, built with this activity and the area, and position where needed, that the view belongs
 * to.
 */
public class DefenceAreaControlActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	/**
	 * Read from the "contact" intent extra in onCreate. Its contactId keys the stored group and
	 * item names, and together with contactPassword it goes into the P2PCore requests. It must be
	 * non-null before either name dialog helper runs or onCreate reaches its last lines.
	 */
	Contact contact;
	/**
	 * One header row per area, with a suffix of area id plus one, so changeAreaLayout1 is area 0.
	 * getAreaLayout maps ids to these fields, initViews attaches the area click and long-click
	 * listeners to them, and collapseArea hands one to its worker thread.
	 */
	RelativeLayout changeAreaLayout1;
	RelativeLayout changeAreaLayout2;
	RelativeLayout changeAreaLayout3;
	RelativeLayout changeAreaLayout4;
	RelativeLayout changeAreaLayout5;
	RelativeLayout changeAreaLayout6;
	RelativeLayout changeAreaLayout7;
	RelativeLayout changeAreaLayout8;
	RelativeLayout changeAreaLayout9;
	/**
	 * Per-area content layouts bound from defence_area_content1..9. getContentLayout returns them
	 * using the same id-plus-one suffix.
	 */
	LinearLayout areaContentLayout1;
	LinearLayout areaContentLayout2;
	LinearLayout areaContentLayout3;
	LinearLayout areaContentLayout4;
	LinearLayout areaContentLayout5;
	LinearLayout areaContentLayout6;
	LinearLayout areaContentLayout7;
	LinearLayout areaContentLayout8;
	LinearLayout areaContentLayout9;
	/**
	 * One progress bar per area. initViews hides all nine of them.
	 */
	ProgressBar progressBarArea1, progressBarArea2, progressBarArea3, progressBarArea4, progressBarArea5, progressBarArea6, progressBarArea7, progressBarArea8,
			progressBarArea9;
	/**
	 * Item row layouts. The word selects the area and the digit the position, and both are one
	 * above the index the getters take: itemLayoutThree6 is area 2, position 5, as returned by
	 * getItemLayout(2, 5). The switch, clear, preProgress and itemName groups below follow the
	 * same scheme through their own getters.
	 */
	RelativeLayout itemLayoutOne1, itemLayoutOne2, itemLayoutOne3, itemLayoutOne4, itemLayoutOne5, itemLayoutOne6, itemLayoutOne7, itemLayoutOne8;
	RelativeLayout itemLayoutTwo1, itemLayoutTwo2, itemLayoutTwo3, itemLayoutTwo4, itemLayoutTwo5, itemLayoutTwo6, itemLayoutTwo7, itemLayoutTwo8;
	RelativeLayout itemLayoutThree1, itemLayoutThree2, itemLayoutThree3, itemLayoutThree4, itemLayoutThree5, itemLayoutThree6, itemLayoutThree7, itemLayoutThree8;
	RelativeLayout itemLayoutFour1, itemLayoutFour2, itemLayoutFour3, itemLayoutFour4, itemLayoutFour5, itemLayoutFour6, itemLayoutFour7, itemLayoutFour8;
	RelativeLayout itemLayoutFive1, itemLayoutFive2, itemLayoutFive3, itemLayoutFive4, itemLayoutFive5, itemLayoutFive6, itemLayoutFive7, itemLayoutFive8;
	RelativeLayout itemLayoutSix1, itemLayoutSix2, itemLayoutSix3, itemLayoutSix4, itemLayoutSix5, itemLayoutSix6, itemLayoutSix7, itemLayoutSix8;
	RelativeLayout itemLayoutSeven1, itemLayoutSeven2, itemLayoutSeven3, itemLayoutSeven4, itemLayoutSeven5, itemLayoutSeven6, itemLayoutSeven7, itemLayoutSeven8;
	RelativeLayout itemLayoutEight1, itemLayoutEight2, itemLayoutEight3, itemLayoutEight4, itemLayoutEight5, itemLayoutEight6, itemLayoutEight7, itemLayoutEight8;
	RelativeLayout itemLayoutNine1, itemLayoutNine2, itemLayoutNine3, itemLayoutNine4, itemLayoutNine5, itemLayoutNine6, itemLayoutNine7, itemLayoutNine8;
	/**
	 * Per-item switch images. showClearButton never makes area 0's switch visible and resetItem
	 * never hides it, but showSwitchState(0, position, state) still shows it.
	 */
	ImageView switchOne1, switchOne2, switchOne3, switchOne4, switchOne5, switchOne6, switchOne7, switchOne8;
	ImageView switchTwo1, switchTwo2, switchTwo3, switchTwo4, switchTwo5, switchTwo6, switchTwo7, switchTwo8;
	ImageView switchThree1, switchThree2, switchThree3, switchThree4, switchThree5, switchThree6, switchThree7, switchThree8;
	ImageView switchFour1, switchFour2, switchFour3, switchFour4, switchFour5, switchFour6, switchFour7, switchFour8;
	ImageView switchFive1, switchFive2, switchFive3, switchFive4, switchFive5, switchFive6, switchFive7, switchFive8;
	ImageView switchSix1, switchSix2, switchSix3, switchSix4, switchSix5, switchSix6, switchSix7, switchSix8;
	ImageView switchSeven1, switchSeven2, switchSeven3, switchSeven4, switchSeven5, switchSeven6, switchSeven7, switchSeven8;
	ImageView switchEight1, switchEight2, switchEight3, switchEight4, switchEight5, switchEight6, switchEight7, switchEight8;
	ImageView switchNine1, switchNine2, switchNine3, switchNine4, switchNine5, switchNine6, switchNine7, switchNine8;
	/**
	 * Per-item clear buttons. showClearButton shows them and gives each a ClearItemClickListener;
	 * resetItem removes them with GONE.
	 */
	ImageView clearOne1, clearOne2, clearOne3, clearOne4, clearOne5, clearOne6, clearOne7, clearOne8;
	ImageView clearTwo1, clearTwo2, clearTwo3, clearTwo4, clearTwo5, clearTwo6, clearTwo7, clearTwo8;
	ImageView clearThree1, clearThree2, clearThree3, clearThree4, clearThree5, clearThree6, clearThree7, clearThree8;
	ImageView clearFour1, clearFour2, clearFour3, clearFour4, clearFour5, clearFour6, clearFour7, clearFour8;
	ImageView clearFive1, clearFive2, clearFive3, clearFive4, clearFive5, clearFive6, clearFive7, clearFive8;
	ImageView clearSix1, clearSix2, clearSix3, clearSix4, clearSix5, clearSix6, clearSix7, clearSix8;
	ImageView clearSeven1, clearSeven2, clearSeven3, clearSeven4, clearSeven5, clearSeven6, clearSeven7, clearSeven8;
	ImageView clearEight1, clearEight2, clearEight3, clearEight4, clearEight5, clearEight6, clearEight7, clearEight8;
	ImageView clearNine1, clearNine2, clearNine3, clearNine4, clearNine5, clearNine6, clearNine7, clearNine8;
	/**
	 * Per-item progress bars exist only for areas 1..8, so this block starts at Two and
	 * getProgressBar returns null for area 0. Every caller checks for that null before hiding a
	 * bar.
	 */
	ProgressBar preProgressTwo1, preProgressTwo2, preProgressTwo3, preProgressTwo4, preProgressTwo5, preProgressTwo6, preProgressTwo7, preProgressTwo8;
	ProgressBar preProgressThree1, preProgressThree2, preProgressThree3, preProgressThree4, preProgressThree5, preProgressThree6, preProgressThree7, preProgressThree8;
	ProgressBar preProgressFour1, preProgressFour2, preProgressFour3, preProgressFour4, preProgressFour5, preProgressFour6, preProgressFour7, preProgressFour8;
	ProgressBar preProgressFive1, preProgressFive2, preProgressFive3, preProgressFive4, preProgressFive5, preProgressFive6, preProgressFive7, preProgressFive8;
	ProgressBar preProgressSix1, preProgressSix2, preProgressSix3, preProgressSix4, preProgressSix5, preProgressSix6, preProgressSix7, preProgressSix8;
	ProgressBar preProgressSeven1, preProgressSeven2, preProgressSeven3, preProgressSeven4, preProgressSeven5, preProgressSeven6, preProgressSeven7, preProgressSeven8;
	ProgressBar preProgressEight1, preProgressEight2, preProgressEight3, preProgressEight4, preProgressEight5, preProgressEight6, preProgressEight7, preProgressEight8;
	ProgressBar preProgressNine1, preProgressNine2, preProgressNine3, preProgressNine4, preProgressNine5, preProgressNine6, preProgressNine7, preProgressNine8;
	/**
	 * showLearnCodeDialog and showClearCodeDialog each declare a local variable with this name, so
	 * their dialogs are never stored in this field.
	 */
	ConfirmDialog confirmDialog;
	/**
	 * Group title text for each area. getGroupTextView returns these for ids 0..8 and null
	 * otherwise.
	 */
	TextView groupTextView1, groupTextView2, groupTextView3, groupTextView4, groupTextView5, groupTextView6, groupTextView7, groupTextView8, groupTextView9;
	/**
	 * One group clear image per area. initViews shows all nine and gives each a
	 * GroupClearClickListener. showClearButton shows an area's image again whenever an item in
	 * that area is set.
	 */
	ImageView groupClearImage1, groupClearImage2, groupClearImage3, groupClearImage4, groupClearImage5, groupClearImage6, groupClearImage7, groupClearImage8,
			groupClearImage9;
	/**
	 * Item name text views, returned by getItemNameView with the same area and position scheme as
	 * the row layouts.
	 */
	TextView itemNameOne1, itemNameOne2, itemNameOne3, itemNameOne4, itemNameOne5, itemNameOne6, itemNameOne7, itemNameOne8;
	TextView itemNameTwo1, itemNameTwo2, itemNameTwo3, itemNameTwo4, itemNameTwo5, itemNameTwo6, itemNameTwo7, itemNameTwo8;
	TextView itemNameThree1, itemNameThree2, itemNameThree3, itemNameThree4, itemNameThree5, itemNameThree6, itemNameThree7, itemNameThree8;
	TextView itemNameFour1, itemNameFour2, itemNameFour3, itemNameFour4, itemNameFour5, itemNameFour6, itemNameFour7, itemNameFour8;
	TextView itemNameFive1, itemNameFive2, itemNameFive3, itemNameFive4, itemNameFive5, itemNameFive6, itemNameFive7, itemNameFive8;
	TextView itemNameSix1, itemNameSix2, itemNameSix3, itemNameSix4, itemNameSix5, itemNameSix6, itemNameSix7, itemNameSix8;
	TextView itemNameSeven1, itemNameSeven2, itemNameSeven3, itemNameSeven4, itemNameSeven5, itemNameSeven6, itemNameSeven7, itemNameSeven8;
	TextView itemNameEight1, itemNameEight2, itemNameEight3, itemNameEight4, itemNameEight5, itemNameEight6, itemNameEight7, itemNameEight8;
	TextView itemNameNine1, itemNameNine2, itemNameNine3, itemNameNine4, itemNameNine5, itemNameNine6, itemNameNine7, itemNameNine8;
	int pendingGroupIndex;
	int pendingItemIndex;
	int pendingSwitchState;
	int selectedGroupIndex;
	int selectedItemIndex;
	int selectedSwitchIndex;
	/**
	 * Set to this at the start of onCreate. Resource lookups, dialogs and receiver registration
	 * all go through it, including the static name-dialog helpers, so none of them can run before
	 * onCreate.
	 */
	Context context;
	/**
	 * True only between a successful registerReceiver in onCreate and the matching
	 * unregisterReceiver in onDestroy.
	 */
	private boolean receiverRegistered = false;
	/**
	 * There is one flag per area id 0..8, so areaBusy1 belongs to area 0. expandArea and collapseArea
	 * both set a flag to true before starting their worker and both return early while it is set.
	 * Only setAreaBusy clears it.
	 */
	boolean areaBusy1 = false, areaBusy2 = false, areaBusy3 = false, areaBusy4 = false, areaBusy5 = false;
	boolean areaBusy6 = false, areaBusy7 = false, areaBusy8 = false, areaBusy9 = false;
	/**
	 * Read by showClearButton. While it is false, setting an item in areas 1..8 leaves that item's
	 * switch image as it was instead of making it visible.
	 */
	boolean showSwitches = true;
	private final int firstMessageWhat = 1;
	private final int secondMessageWhat = 2;
	/**
	 * Built during field initialisation and given this activity before onCreate runs. It is
	 * registered for eleven actions in onCreate and unregistered in onDestroy, guarded by
	 * receiverRegistered.
	 */
	private BroadcastReceiver statusReceiver = new DefenceStatusReceiver(this);

	/**
	 * Created with no Looper argument while the activity object is being constructed, so it uses
	 * that thread's Looper. For an activity the system creates, that is the main thread.
	 * UiHandlerCallback, which also holds this activity, handles its messages.
	 */
	public Handler uiHandler = new Handler(new UiHandlerCallback(this));
	/**
	 * A second handler, of type DefenceMessageHandler and built with this activity. Like
	 * uiHandler, it is tied to the Looper of the thread that constructs the activity.
	 */
	Handler messageHandler = new DefenceMessageHandler(this);

	/**
	 * Static helper that takes the activity as a parameter, so classes holding only an activity
	 * reference can open the group rename dialog. The dialog gets a resource title, an empty
	 * message and confirm and cancel labels. Both listeners receive the dialog, and the confirm
	 * listener also receives the area. The stored name is looked up by contactId and area.
	 */
	static void showGroupNameDialog(DefenceAreaControlActivity activity, int area) {
		ConfirmDialog dialog = new ConfirmDialog(activity.context,
				activity.context.getResources().getString(R.string.qy_defence_group_update), "",
				activity.context.getResources().getString(R.string.confirm),
				activity.context.getResources().getString(R.string.cancel));
		dialog.setOnConfirmListener(new GroupNameConfirmListener(activity, dialog, area));
		dialog.setOnCancelListener(new GroupNameCancelListener(activity, dialog));
		DefenceAreaNameManager.getInstance();
		String groupName = DefenceAreaNameManager.getGroupName(activity.context, activity.contact.contactId, area);
		// Null and "" are treated alike. Neither one overwrites inputText, so the dialog keeps the
		// default text that ConfirmDialog gives it.
		if (groupName != null && !groupName.equals("")) {
			dialog.inputText = groupName;
		}
		dialog.showInputDialog();
	}

	/**
	 * Follows the same flow as showGroupNameDialog for a single item, with the position also
	 * passed to the confirm listener.
	 */
	static void showItemNameDialog(DefenceAreaControlActivity activity, int area, int position) {
		ConfirmDialog dialog = new ConfirmDialog(activity.context,
				activity.context.getResources().getString(R.string.qy_defence_item_update), "",
				activity.context.getResources().getString(R.string.confirm),
				activity.context.getResources().getString(R.string.cancel));
		dialog.setOnConfirmListener(new ItemNameConfirmListener(activity, dialog, area, position));
		dialog.setOnCancelListener(new ItemNameCancelListener(activity, dialog));
		DefenceAreaNameManager.getInstance();
		// Unlike the group case, the stored item name is assigned without a check. A null or empty
		// result replaces the dialog's default input text.
		dialog.inputText = DefenceAreaNameManager.getItemName(activity.context, activity.contact.contactId, area, position);
		dialog.showInputDialog();
	}

	/**
	 * Maps area 0..8 and position 0..7 to an item row; any other pair returns null.
	 * showClearButton and resetItem use that null to skip out-of-range items. Example:
	 * getItemLayout(8, 0) returns itemLayoutNine1, while getItemLayout(9, 0) and getItemLayout(0,
	 * 8) both return null.
	 */
	private RelativeLayout getItemLayout(int area, int position) {
		RelativeLayout itemLayout = null;
		switch (area) {
			case 0:
				switch (position) {
					case 0:
						itemLayout = itemLayoutOne1;
						break;
					case 1:
						itemLayout = itemLayoutOne2;
						break;
					case 2:
						itemLayout = itemLayoutOne3;
						break;
					case 3:
						itemLayout = itemLayoutOne4;
						break;
					case 4:
						itemLayout = itemLayoutOne5;
						break;
					case 5:
						itemLayout = itemLayoutOne6;
						break;
					case 6:
						itemLayout = itemLayoutOne7;
						break;
					case 7:
						itemLayout = itemLayoutOne8;
						break;
				}
				break;
			case 1:
				switch (position) {
					case 0:
						itemLayout = itemLayoutTwo1;
						break;
					case 1:
						itemLayout = itemLayoutTwo2;
						break;
					case 2:
						itemLayout = itemLayoutTwo3;
						break;
					case 3:
						itemLayout = itemLayoutTwo4;
						break;
					case 4:
						itemLayout = itemLayoutTwo5;
						break;
					case 5:
						itemLayout = itemLayoutTwo6;
						break;
					case 6:
						itemLayout = itemLayoutTwo7;
						break;
					case 7:
						itemLayout = itemLayoutTwo8;
						break;
				}
				break;
			case 2:
				switch (position) {
					case 0:
						itemLayout = itemLayoutThree1;
						break;
					case 1:
						itemLayout = itemLayoutThree2;
						break;
					case 2:
						itemLayout = itemLayoutThree3;
						break;
					case 3:
						itemLayout = itemLayoutThree4;
						break;
					case 4:
						itemLayout = itemLayoutThree5;
						break;
					case 5:
						itemLayout = itemLayoutThree6;
						break;
					case 6:
						itemLayout = itemLayoutThree7;
						break;
					case 7:
						itemLayout = itemLayoutThree8;
						break;
				}
				break;
			case 3:
				switch (position) {
					case 0:
						itemLayout = itemLayoutFour1;
						break;
					case 1:
						itemLayout = itemLayoutFour2;
						break;
					case 2:
						itemLayout = itemLayoutFour3;
						break;
					case 3:
						itemLayout = itemLayoutFour4;
						break;
					case 4:
						itemLayout = itemLayoutFour5;
						break;
					case 5:
						itemLayout = itemLayoutFour6;
						break;
					case 6:
						itemLayout = itemLayoutFour7;
						break;
					case 7:
						itemLayout = itemLayoutFour8;
						break;
				}
				break;
			case 4:
				switch (position) {
					case 0:
						itemLayout = itemLayoutFive1;
						break;
					case 1:
						itemLayout = itemLayoutFive2;
						break;
					case 2:
						itemLayout = itemLayoutFive3;
						break;
					case 3:
						itemLayout = itemLayoutFive4;
						break;
					case 4:
						itemLayout = itemLayoutFive5;
						break;
					case 5:
						itemLayout = itemLayoutFive6;
						break;
					case 6:
						itemLayout = itemLayoutFive7;
						break;
					case 7:
						itemLayout = itemLayoutFive8;
						break;
				}
				break;
			case 5:
				switch (position) {
					case 0:
						itemLayout = itemLayoutSix1;
						break;
					case 1:
						itemLayout = itemLayoutSix2;
						break;
					case 2:
						itemLayout = itemLayoutSix3;
						break;
					case 3:
						itemLayout = itemLayoutSix4;
						break;
					case 4:
						itemLayout = itemLayoutSix5;
						break;
					case 5:
						itemLayout = itemLayoutSix6;
						break;
					case 6:
						itemLayout = itemLayoutSix7;
						break;
					case 7:
						itemLayout = itemLayoutSix8;
						break;
				}
				break;
			case 6:
				switch (position) {
					case 0:
						itemLayout = itemLayoutSeven1;
						break;
					case 1:
						itemLayout = itemLayoutSeven2;
						break;
					case 2:
						itemLayout = itemLayoutSeven3;
						break;
					case 3:
						itemLayout = itemLayoutSeven4;
						break;
					case 4:
						itemLayout = itemLayoutSeven5;
						break;
					case 5:
						itemLayout = itemLayoutSeven6;
						break;
					case 6:
						itemLayout = itemLayoutSeven7;
						break;
					case 7:
						itemLayout = itemLayoutSeven8;
						break;
				}
				break;
			case 7:
				switch (position) {
					case 0:
						itemLayout = itemLayoutEight1;
						break;
					case 1:
						itemLayout = itemLayoutEight2;
						break;
					case 2:
						itemLayout = itemLayoutEight3;
						break;
					case 3:
						itemLayout = itemLayoutEight4;
						break;
					case 4:
						itemLayout = itemLayoutEight5;
						break;
					case 5:
						itemLayout = itemLayoutEight6;
						break;
					case 6:
						itemLayout = itemLayoutEight7;
						break;
					case 7:
						itemLayout = itemLayoutEight8;
						break;
				}
				break;
			case 8:
				switch (position) {
					case 0:
						itemLayout = itemLayoutNine1;
						break;
					case 1:
						itemLayout = itemLayoutNine2;
						break;
					case 2:
						itemLayout = itemLayoutNine3;
						break;
					case 3:
						itemLayout = itemLayoutNine4;
						break;
					case 4:
						itemLayout = itemLayoutNine5;
						break;
					case 5:
						itemLayout = itemLayoutNine6;
						break;
					case 6:
						itemLayout = itemLayoutNine7;
						break;
					case 7:
						itemLayout = itemLayoutNine8;
						break;
				}
				break;
		}
		return itemLayout;
	}

	/**
	 * Same mapping for clear buttons: (0, 7) gives clearOne8 and any pair outside 0..8 by 0..7
	 * gives null. Callers use the result only after getting a non-null row layout for the same
	 * pair, which works because both getters cover the same ranges.
	 */
	private ImageView getClearItemImage(int area, int position) {
		ImageView clearButton = null;
		switch (area) {
			case 0:
				switch (position) {
					case 0:
						clearButton = clearOne1;
						break;
					case 1:
						clearButton = clearOne2;
						break;
					case 2:
						clearButton = clearOne3;
						break;
					case 3:
						clearButton = clearOne4;
						break;
					case 4:
						clearButton = clearOne5;
						break;
					case 5:
						clearButton = clearOne6;
						break;
					case 6:
						clearButton = clearOne7;
						break;
					case 7:
						clearButton = clearOne8;
						break;
				}
				break;
			case 1:
				switch (position) {
					case 0:
						clearButton = clearTwo1;
						break;
					case 1:
						clearButton = clearTwo2;
						break;
					case 2:
						clearButton = clearTwo3;
						break;
					case 3:
						clearButton = clearTwo4;
						break;
					case 4:
						clearButton = clearTwo5;
						break;
					case 5:
						clearButton = clearTwo6;
						break;
					case 6:
						clearButton = clearTwo7;
						break;
					case 7:
						clearButton = clearTwo8;
						break;
				}
				break;
			case 2:
				switch (position) {
					case 0:
						clearButton = clearThree1;
						break;
					case 1:
						clearButton = clearThree2;
						break;
					case 2:
						clearButton = clearThree3;
						break;
					case 3:
						clearButton = clearThree4;
						break;
					case 4:
						clearButton = clearThree5;
						break;
					case 5:
						clearButton = clearThree6;
						break;
					case 6:
						clearButton = clearThree7;
						break;
					case 7:
						clearButton = clearThree8;
						break;
				}
				break;
			case 3:
				switch (position) {
					case 0:
						clearButton = clearFour1;
						break;
					case 1:
						clearButton = clearFour2;
						break;
					case 2:
						clearButton = clearFour3;
						break;
					case 3:
						clearButton = clearFour4;
						break;
					case 4:
						clearButton = clearFour5;
						break;
					case 5:
						clearButton = clearFour6;
						break;
					case 6:
						clearButton = clearFour7;
						break;
					case 7:
						clearButton = clearFour8;
						break;
				}
				break;
			case 4:
				switch (position) {
					case 0:
						clearButton = clearFive1;
						break;
					case 1:
						clearButton = clearFive2;
						break;
					case 2:
						clearButton = clearFive3;
						break;
					case 3:
						clearButton = clearFive4;
						break;
					case 4:
						clearButton = clearFive5;
						break;
					case 5:
						clearButton = clearFive6;
						break;
					case 6:
						clearButton = clearFive7;
						break;
					case 7:
						clearButton = clearFive8;
						break;
				}
				break;
			case 5:
				switch (position) {
					case 0:
						clearButton = clearSix1;
						break;
					case 1:
						clearButton = clearSix2;
						break;
					case 2:
						clearButton = clearSix3;
						break;
					case 3:
						clearButton = clearSix4;
						break;
					case 4:
						clearButton = clearSix5;
						break;
					case 5:
						clearButton = clearSix6;
						break;
					case 6:
						clearButton = clearSix7;
						break;
					case 7:
						clearButton = clearSix8;
						break;
				}
				break;
			case 6:
				switch (position) {
					case 0:
						clearButton = clearSeven1;
						break;
					case 1:
						clearButton = clearSeven2;
						break;
					case 2:
						clearButton = clearSeven3;
						break;
					case 3:
						clearButton = clearSeven4;
						break;
					case 4:
						clearButton = clearSeven5;
						break;
					case 5:
						clearButton = clearSeven6;
						break;
					case 6:
						clearButton = clearSeven7;
						break;
					case 7:
						clearButton = clearSeven8;
						break;
				}
				break;
			case 7:
				switch (position) {
					case 0:
						clearButton = clearEight1;
						break;
					case 1:
						clearButton = clearEight2;
						break;
					case 2:
						clearButton = clearEight3;
						break;
					case 3:
						clearButton = clearEight4;
						break;
					case 4:
						clearButton = clearEight5;
						break;
					case 5:
						clearButton = clearEight6;
						break;
					case 6:
						clearButton = clearEight7;
						break;
					case 7:
						clearButton = clearEight8;
						break;
				}
				break;
			case 8:
				switch (position) {
					case 0:
						clearButton = clearNine1;
						break;
					case 1:
						clearButton = clearNine2;
						break;
					case 2:
						clearButton = clearNine3;
						break;
					case 3:
						clearButton = clearNine4;
						break;
					case 4:
						clearButton = clearNine5;
						break;
					case 5:
						clearButton = clearNine6;
						break;
					case 6:
						clearButton = clearNine7;
						break;
					case 7:
						clearButton = clearNine8;
						break;
				}
				break;
		}
		return clearButton;
	}

	/**
	 * Same mapping for switch images, returning null outside 0..8 by 0..7. showSwitchState and
	 * applySwitchStates use the result without a null check, so they need an in-range pair.
	 */
	private ImageView getSwitchImage(int area, int position) {
		ImageView switchButton = null;
		switch (area) {
			case 0:
				switch (position) {
					case 0:
						switchButton = switchOne1;
						break;
					case 1:
						switchButton = switchOne2;
						break;
					case 2:
						switchButton = switchOne3;
						break;
					case 3:
						switchButton = switchOne4;
						break;
					case 4:
						switchButton = switchOne5;
						break;
					case 5:
						switchButton = switchOne6;
						break;
					case 6:
						switchButton = switchOne7;
						break;
					case 7:
						switchButton = switchOne8;
						break;
				}
				break;
			case 1:
				switch (position) {
					case 0:
						switchButton = switchTwo1;
						break;
					case 1:
						switchButton = switchTwo2;
						break;
					case 2:
						switchButton = switchTwo3;
						break;
					case 3:
						switchButton = switchTwo4;
						break;
					case 4:
						switchButton = switchTwo5;
						break;
					case 5:
						switchButton = switchTwo6;
						break;
					case 6:
						switchButton = switchTwo7;
						break;
					case 7:
						switchButton = switchTwo8;
						break;
				}
				break;
			case 2:
				switch (position) {
					case 0:
						switchButton = switchThree1;
						break;
					case 1:
						switchButton = switchThree2;
						break;
					case 2:
						switchButton = switchThree3;
						break;
					case 3:
						switchButton = switchThree4;
						break;
					case 4:
						switchButton = switchThree5;
						break;
					case 5:
						switchButton = switchThree6;
						break;
					case 6:
						switchButton = switchThree7;
						break;
					case 7:
						switchButton = switchThree8;
						break;
				}
				break;
			case 3:
				switch (position) {
					case 0:
						switchButton = switchFour1;
						break;
					case 1:
						switchButton = switchFour2;
						break;
					case 2:
						switchButton = switchFour3;
						break;
					case 3:
						switchButton = switchFour4;
						break;
					case 4:
						switchButton = switchFour5;
						break;
					case 5:
						switchButton = switchFour6;
						break;
					case 6:
						switchButton = switchFour7;
						break;
					case 7:
						switchButton = switchFour8;
						break;
				}
				break;
			case 4:
				switch (position) {
					case 0:
						switchButton = switchFive1;
						break;
					case 1:
						switchButton = switchFive2;
						break;
					case 2:
						switchButton = switchFive3;
						break;
					case 3:
						switchButton = switchFive4;
						break;
					case 4:
						switchButton = switchFive5;
						break;
					case 5:
						switchButton = switchFive6;
						break;
					case 6:
						switchButton = switchFive7;
						break;
					case 7:
						switchButton = switchFive8;
						break;
				}
				break;
			case 5:
				switch (position) {
					case 0:
						switchButton = switchSix1;
						break;
					case 1:
						switchButton = switchSix2;
						break;
					case 2:
						switchButton = switchSix3;
						break;
					case 3:
						switchButton = switchSix4;
						break;
					case 4:
						switchButton = switchSix5;
						break;
					case 5:
						switchButton = switchSix6;
						break;
					case 6:
						switchButton = switchSix7;
						break;
					case 7:
						switchButton = switchSix8;
						break;
				}
				break;
			case 6:
				switch (position) {
					case 0:
						switchButton = switchSeven1;
						break;
					case 1:
						switchButton = switchSeven2;
						break;
					case 2:
						switchButton = switchSeven3;
						break;
					case 3:
						switchButton = switchSeven4;
						break;
					case 4:
						switchButton = switchSeven5;
						break;
					case 5:
						switchButton = switchSeven6;
						break;
					case 6:
						switchButton = switchSeven7;
						break;
					case 7:
						switchButton = switchSeven8;
						break;
				}
				break;
			case 7:
				switch (position) {
					case 0:
						switchButton = switchEight1;
						break;
					case 1:
						switchButton = switchEight2;
						break;
					case 2:
						switchButton = switchEight3;
						break;
					case 3:
						switchButton = switchEight4;
						break;
					case 4:
						switchButton = switchEight5;
						break;
					case 5:
						switchButton = switchEight6;
						break;
					case 6:
						switchButton = switchEight7;
						break;
					case 7:
						switchButton = switchEight8;
						break;
				}
				break;
			case 8:
				switch (position) {
					case 0:
						switchButton = switchNine1;
						break;
					case 1:
						switchButton = switchNine2;
						break;
					case 2:
						switchButton = switchNine3;
						break;
					case 3:
						switchButton = switchNine4;
						break;
					case 4:
						switchButton = switchNine5;
						break;
					case 5:
						switchButton = switchNine6;
						break;
					case 6:
						switchButton = switchNine7;
						break;
					case 7:
						switchButton = switchNine8;
						break;
				}
				break;
		}
		return switchButton;
	}

	/**
	 * Unlike the other item getters, this one has no case 0, so area 0 returns null for every
	 * position. Areas outside 1..8 and positions outside 0..7 also return null. Example: (1, 0)
	 * gives preProgressTwo1, and (0, 0) gives null.
	 */
	private ProgressBar getProgressBar(int area, int position) {
		ProgressBar switchProgress = null;

		switch (area) {
			case 1:
				switch (position) {
					case 0:
						switchProgress = preProgressTwo1;
						break;
					case 1:
						switchProgress = preProgressTwo2;
						break;
					case 2:
						switchProgress = preProgressTwo3;
						break;
					case 3:
						switchProgress = preProgressTwo4;
						break;
					case 4:
						switchProgress = preProgressTwo5;
						break;
					case 5:
						switchProgress = preProgressTwo6;
						break;
					case 6:
						switchProgress = preProgressTwo7;
						break;
					case 7:
						switchProgress = preProgressTwo8;
						break;
				}
				break;
			case 2:
				switch (position) {
					case 0:
						switchProgress = preProgressThree1;
						break;
					case 1:
						switchProgress = preProgressThree2;
						break;
					case 2:
						switchProgress = preProgressThree3;
						break;
					case 3:
						switchProgress = preProgressThree4;
						break;
					case 4:
						switchProgress = preProgressThree5;
						break;
					case 5:
						switchProgress = preProgressThree6;
						break;
					case 6:
						switchProgress = preProgressThree7;
						break;
					case 7:
						switchProgress = preProgressThree8;
						break;
				}
				break;
			case 3:
				switch (position) {
					case 0:
						switchProgress = preProgressFour1;
						break;
					case 1:
						switchProgress = preProgressFour2;
						break;
					case 2:
						switchProgress = preProgressFour3;
						break;
					case 3:
						switchProgress = preProgressFour4;
						break;
					case 4:
						switchProgress = preProgressFour5;
						break;
					case 5:
						switchProgress = preProgressFour6;
						break;
					case 6:
						switchProgress = preProgressFour7;
						break;
					case 7:
						switchProgress = preProgressFour8;
						break;
				}
				break;
			case 4:
				switch (position) {
					case 0:
						switchProgress = preProgressFive1;
						break;
					case 1:
						switchProgress = preProgressFive2;
						break;
					case 2:
						switchProgress = preProgressFive3;
						break;
					case 3:
						switchProgress = preProgressFive4;
						break;
					case 4:
						switchProgress = preProgressFive5;
						break;
					case 5:
						switchProgress = preProgressFive6;
						break;
					case 6:
						switchProgress = preProgressFive7;
						break;
					case 7:
						switchProgress = preProgressFive8;
						break;
				}
				break;
			case 5:
				switch (position) {
					case 0:
						switchProgress = preProgressSix1;
						break;
					case 1:
						switchProgress = preProgressSix2;
						break;
					case 2:
						switchProgress = preProgressSix3;
						break;
					case 3:
						switchProgress = preProgressSix4;
						break;
					case 4:
						switchProgress = preProgressSix5;
						break;
					case 5:
						switchProgress = preProgressSix6;
						break;
					case 6:
						switchProgress = preProgressSix7;
						break;
					case 7:
						switchProgress = preProgressSix8;
						break;
				}
				break;
			case 6:
				switch (position) {
					case 0:
						switchProgress = preProgressSeven1;
						break;
					case 1:
						switchProgress = preProgressSeven2;
						break;
					case 2:
						switchProgress = preProgressSeven3;
						break;
					case 3:
						switchProgress = preProgressSeven4;
						break;
					case 4:
						switchProgress = preProgressSeven5;
						break;
					case 5:
						switchProgress = preProgressSeven6;
						break;
					case 6:
						switchProgress = preProgressSeven7;
						break;
					case 7:
						switchProgress = preProgressSeven8;
						break;
				}
				break;
			case 7:
				switch (position) {
					case 0:
						switchProgress = preProgressEight1;
						break;
					case 1:
						switchProgress = preProgressEight2;
						break;
					case 2:
						switchProgress = preProgressEight3;
						break;
					case 3:
						switchProgress = preProgressEight4;
						break;
					case 4:
						switchProgress = preProgressEight5;
						break;
					case 5:
						switchProgress = preProgressEight6;
						break;
					case 6:
						switchProgress = preProgressEight7;
						break;
					case 7:
						switchProgress = preProgressEight8;
						break;
				}

				break;
			case 8:
				switch (position) {
					case 0:
						switchProgress = preProgressNine1;
						break;
					case 1:
						switchProgress = preProgressNine2;
						break;
					case 2:
						switchProgress = preProgressNine3;
						break;
					case 3:
						switchProgress = preProgressNine4;
						break;
					case 4:
						switchProgress = preProgressNine5;
						break;
					case 5:
						switchProgress = preProgressNine6;
						break;
					case 6:
						switchProgress = preProgressNine7;
						break;
					case 7:
						switchProgress = preProgressNine8;
						break;
				}

				break;
		}
		return switchProgress;
	}

	/**
	 * The per-area flag is a busy guard. It is set before the worker thread starts, so repeated
	 * calls for the same area start only one ExpandAreaThread until setAreaBusy(areaId, false) is
	 * called. An areaId outside 0..8 reads as already set in isAreaBusy, so no thread is started
	 * for it.
	 */
	public final void expandArea(int areaId) {
		if (!isAreaBusy(areaId)) {
			setAreaBusy(areaId, true);
			new ExpandAreaThread(this, areaId).start();
		}
	}

	/**
	 * Puts one item into its "set" state. Row taps are disabled, the clear button is shown, the
	 * group's clear image is shown, and the long press is switched to the learned-item listener.
	 * resetItem does the reverse. Area 0 never shows its switch; other areas show it only while
	 * showSwitches is true. A non-null row layout is taken to mean the clear button and switch
	 * exist too, because both are used without checks.
	 */
	public final void showClearButton(int area, int position) {
		RelativeLayout areaLayout = getItemLayout(area, position);
		ImageView clearButton = getClearItemImage(area, position);
		ImageView checkSwitch = getSwitchImage(area, position);
		if (areaLayout != null) {
			// Turning off clickable stops row taps only. setOnLongClickListener further down makes
			// the view long-clickable again, so a long press still reaches the learned-item
			// listener.
			areaLayout.setClickable(false);
			clearButton.setVisibility(View.VISIBLE);
			// Example: with showSwitches true, (3, 2) shows switchFour3, while (0, 2) leaves
			// switchOne3 as it was.
			if (area != 0 && showSwitches) {
				checkSwitch.setVisibility(View.VISIBLE);
			}
			// A new listener carrying this area and position replaces any earlier one, so repeated
			// calls for the same item leave exactly one click handler on its clear button.
			clearButton.setOnClickListener(new ClearItemClickListener(this, area, position));
			// Setting any single item in an area is enough to make that area's group clear image
			// visible.
			ImageView groupClearImage = getGroupClearImage(area);
			if (groupClearImage != null) {
				groupClearImage.setVisibility(View.VISIBLE);
			}
			// This replaces the unlearned-item listener set by resetItem, so an item holds exactly
			// one of the two long-press handlers at a time.
			areaLayout.setOnLongClickListener(new LearnedItemLongClickListener(this, area, position));
		}
	}

	/**
	 * Draws one item's switch from a reported state. A state of exactly 1 selects check_on, and
	 * every other value, such as 0, 2 or -1, selects check_off. The item's progress bar is hidden
	 * first when it exists, which never happens for area 0. Unlike showClearButton, this makes the
	 * switch visible regardless of showSwitches or area. The new SwitchClickListener captures the
	 * state just drawn along with both views, so every update must replace the listener to keep
	 * the captured state in step with the image.
	 */
	public final void showSwitchState(final int area, final int position, final int state) {
		ImageView sw = getSwitchImage(area, position);
		ProgressBar switchProgress = getProgressBar(area, position);
		if (switchProgress != null) {
			switchProgress.setVisibility(View.GONE);
		}
		if (state == 1) {
			sw.setImageResource(R.drawable.check_on);
		} else {
			sw.setImageResource(R.drawable.check_off);
		}
		sw.setVisibility(View.VISIBLE);
		sw.setOnClickListener(new SwitchClickListener(this, switchProgress, sw, state, area, position));
	}

	/**
	 * Ids outside 0..8 are ignored silently. isAreaBusy reports them as set whatever is passed
	 * here.
	 */
	public final void setAreaBusy(int areaId, boolean value) {
		// Id k writes flag areaBusy(k+1). For example, setAreaBusy(4, false) clears areaBusy5,
		// which lets the next expandArea(4) or collapseArea(4) start a worker.
		switch (areaId) {
			case 0:
				areaBusy1 = value;

				break;
			case 1:
				areaBusy2 = value;
				break;
			case 2:
				areaBusy3 = value;
				break;
			case 3:
				areaBusy4 = value;
				break;
			case 4:
				areaBusy5 = value;
				break;
			case 5:
				areaBusy6 = value;

				break;
			case 6:
				areaBusy7 = value;
				break;
			case 7:
				areaBusy8 = value;
				break;
			case 8:
				areaBusy9 = value;
				break;
		}
	}

	/**
	 * Applies one status list in which list index i is area i and array index j is position j. A
	 * value of exactly 1 returns the item to its unset state through resetItem, and any other
	 * value sets it through showClearButton. Example: if get(2)[5] is 1, resetItem(2, 5) updates
	 * itemLayoutThree6. An index past area 8 or position 7 gives a null layout, which both methods
	 * skip. An empty list updates nothing but still starts the thread.
	 */
	public final void applyDefenceStatus(ArrayList<int[]> defenceData) {
		for (int i = 0; i < defenceData.size(); i++) {
			int[] areaData = defenceData.get(i);
			for (int j = 0; j < areaData.length; j++) {
				if (areaData[j] == 1) {
					resetItem(i, j);
				} else {
					showClearButton(i, j);
				}
			}
		}
		// The same list object is passed to ApplyStatusThread only after every row has been
		// updated, and that thread runs alongside whatever follows this call.
		new ApplyStatusThread(this, defenceData).start();
	}

	/**
	 * This sets the same flag to true, not false, so expanding and collapsing share one guard. While a
	 * request for an area is outstanding, both this method and expandArea ignore further calls for it
	 * until setAreaBusy(areaId, false) is called. The area's layout is looked up here on the
	 * calling thread and handed to the worker. An areaId outside 0..8 reads as already set, so
	 * nothing starts.
	 */
	public final void collapseArea(int areaId) {
		if (!isAreaBusy(areaId)) {
			setAreaBusy(areaId, true);
			RelativeLayout areaLayout = getAreaLayout(areaId);
			new CollapseAreaThread(this, areaId, areaLayout).start();
		}
	}

	/**
	 * Overrides the BaseActivity member and returns the same constant on every call.
	 */
	@Override
	public final int getPageId() {
		return 69;
	}

	/**
	 * Maps area 0..8 to its header row and returns null for any other id. initViews needs all nine
	 * results to be non-null, and collapseArea passes the result to its worker without checking
	 * it.
	 */
	public final RelativeLayout getAreaLayout(int areaId) {
		RelativeLayout areaLayout = null;
		switch (areaId) {
			case 0:
				areaLayout = changeAreaLayout1;
				break;
			case 1:
				areaLayout = changeAreaLayout2;
				break;
			case 2:
				areaLayout = changeAreaLayout3;
				break;
			case 3:
				areaLayout = changeAreaLayout4;
				break;
			case 4:
				areaLayout = changeAreaLayout5;
				break;
			case 5:
				areaLayout = changeAreaLayout6;
				break;
			case 6:
				areaLayout = changeAreaLayout7;
				break;
			case 7:
				areaLayout = changeAreaLayout8;
				break;
			case 8:
				areaLayout = changeAreaLayout9;
				break;
		}
		return areaLayout;
	}

	/**
	 * Returns null outside 0..8. showClearButton checks for that null; initViews does not, since
	 * it only asks for ids 0..8.
	 */
	private ImageView getGroupClearImage(int area) {
		ImageView image = null;
		switch (area) {
			case 0:
				image = groupClearImage1;
				break;
			case 1:
				image = groupClearImage2;
				break;
			case 2:
				image = groupClearImage3;
				break;
			case 3:
				image = groupClearImage4;
				break;
			case 4:
				image = groupClearImage5;
				break;
			case 5:
				image = groupClearImage6;
				break;
			case 6:
				image = groupClearImage7;
				break;
			case 7:
				image = groupClearImage8;
				break;
			case 8:
				image = groupClearImage9;
				break;
		}
		return image;
	}

	/**
	 * The default is true, so any id outside 0..8 counts as set. That makes expandArea and
	 * collapseArea do nothing for such an id instead of starting a thread for an area that has no views.
	 */
	private boolean isAreaBusy(int areaId) {
		boolean result;
		switch (areaId) {
			case 0:
				result = areaBusy1;
				break;
			case 1:
				result = areaBusy2;
				break;
			case 2:
				result = areaBusy3;
				break;
			case 3:
				result = areaBusy4;
				break;
			case 4:
				result = areaBusy5;
				break;
			case 5:
				result = areaBusy6;
				break;
			case 6:
				result = areaBusy7;
				break;
			case 7:
				result = areaBusy8;
				break;
			case 8:
				result = areaBusy9;
				break;
			default:
				result = true;
		}
		return result;
	}

	/**
	 * Asks for confirmation before learning a code for one item. Only a confirm listener is
	 * attached, carrying the area and position. No cancel listener is set here, so the cancel
	 * button does whatever ConfirmDialog does by default. setCancelable(false) is called after
	 * show, on the dialog that is already displayed.
	 */
	public final void showLearnCodeDialog(final int area, final int position) {
		String learingCode = context.getResources().getString(R.string.learing_code);
		String learingCodePrompt = context.getResources().getString(R.string.learing_code_prompt);
		String ok = context.getResources().getString(R.string.ensure);
		String cancel = context.getResources().getString(R.string.cancel);
		ConfirmDialog confirmDialog = new ConfirmDialog(context, learingCode, learingCodePrompt, ok, cancel);
		confirmDialog.setOnConfirmListener(new LearnCodeConfirmListener(this, area, position));
		confirmDialog.show();
		confirmDialog.setCancelable(false);
	}

	/**
	 * Returns the content layout for area 0..8, or null for any other id. No method in this class
	 * reads it.
	 */
	public final LinearLayout getContentLayout(int areaId) {
		LinearLayout contentLayout = null;
		switch (areaId) {
			case 0:
				contentLayout = areaContentLayout1;
				break;
			case 1:
				contentLayout = areaContentLayout2;
				break;
			case 2:
				contentLayout = areaContentLayout3;
				break;
			case 3:
				contentLayout = areaContentLayout4;
				break;
			case 4:
				contentLayout = areaContentLayout5;
				break;
			case 5:
				contentLayout = areaContentLayout6;
				break;
			case 6:
				contentLayout = areaContentLayout7;
				break;
			case 7:
				contentLayout = areaContentLayout8;
				break;
			case 8:
				contentLayout = areaContentLayout9;
				break;
		}
		return contentLayout;
	}

	/**
	 * Mirrors showLearnCodeDialog, using the clear-code title and prompt and a
	 * ClearCodeConfirmListener for the same area and position. It has the same single listener and
	 * the same setCancelable call after show.
	 */
	public final void showClearCodeDialog(final int area, final int position) {
		String clearCode = context.getResources().getString(R.string.clear_code);
		String clearCodePrompt = context.getResources().getString(R.string.clear_code_prompt);
		String ok = context.getResources().getString(R.string.ensure);
		String cancel = context.getResources().getString(R.string.cancel);
		ConfirmDialog confirmDialog = new ConfirmDialog(context, clearCode, clearCodePrompt, ok, cancel);
		confirmDialog.setOnConfirmListener(new ClearCodeConfirmListener(this, area, position));
		confirmDialog.show();
		confirmDialog.setCancelable(false);
	}

	/**
	 * Returns the group title view for area 0..8, or null for any other id, using the same
	 * id-plus-one suffix as the other per-area fields.
	 */
	public final TextView getGroupTextView(int areaId) {
		TextView groupTextView = null;
		switch (areaId) {
			case 0:
				groupTextView = groupTextView1;
				break;
			case 1:
				groupTextView = groupTextView2;
				break;
			case 2:
				groupTextView = groupTextView3;
				break;
			case 3:
				groupTextView = groupTextView4;
				break;
			case 4:
				groupTextView = groupTextView5;
				break;
			case 5:
				groupTextView = groupTextView6;
				break;
			case 6:
				groupTextView = groupTextView7;
				break;
			case 7:
				groupTextView = groupTextView8;
				break;
			case 8:
				groupTextView = groupTextView9;
				break;
		}
		return groupTextView;
	}

	/**
	 * Uses the same area and position mapping as getItemLayout and returns the item's name text
	 * view, or null for an out-of-range pair.
	 */
	public final TextView getItemNameView(int area, int position) {
		TextView v = null;
		switch (area) {
			case 0:
				switch (position) {
					case 0:
						v = itemNameOne1;
						break;
					case 1:
						v = itemNameOne2;
						break;
					case 2:
						v = itemNameOne3;
						break;
					case 3:
						v = itemNameOne4;
						break;
					case 4:
						v = itemNameOne5;
						break;
					case 5:
						v = itemNameOne6;
						break;
					case 6:
						v = itemNameOne7;
						break;
					case 7:
						v = itemNameOne8;
						break;
				}
				break;
			case 1:
				switch (position) {
					case 0:
						v = itemNameTwo1;
						break;
					case 1:
						v = itemNameTwo2;
						break;
					case 2:
						v = itemNameTwo3;
						break;
					case 3:
						v = itemNameTwo4;
						break;
					case 4:
						v = itemNameTwo5;
						break;
					case 5:
						v = itemNameTwo6;
						break;
					case 6:
						v = itemNameTwo7;
						break;
					case 7:
						v = itemNameTwo8;
						break;
				}
				break;
			case 2:
				switch (position) {
					case 0:
						v = itemNameThree1;
						break;
					case 1:
						v = itemNameThree2;
						break;
					case 2:
						v = itemNameThree3;
						break;
					case 3:
						v = itemNameThree4;
						break;
					case 4:
						v = itemNameThree5;
						break;
					case 5:
						v = itemNameThree6;
						break;
					case 6:
						v = itemNameThree7;
						break;
					case 7:
						v = itemNameThree8;
						break;
				}
				break;
			case 3:
				switch (position) {
					case 0:
						v = itemNameFour1;
						break;
					case 1:
						v = itemNameFour2;
						break;
					case 2:
						v = itemNameFour3;
						break;
					case 3:
						v = itemNameFour4;
						break;
					case 4:
						v = itemNameFour5;
						break;
					case 5:
						v = itemNameFour6;
						break;
					case 6:
						v = itemNameFour7;
						break;
					case 7:
						v = itemNameFour8;
						break;
				}
				break;
			case 4:
				switch (position) {
					case 0:
						v = itemNameFive1;
						break;
					case 1:
						v = itemNameFive2;
						break;
					case 2:
						v = itemNameFive3;
						break;
					case 3:
						v = itemNameFive4;
						break;
					case 4:
						v = itemNameFive5;
						break;
					case 5:
						v = itemNameFive6;
						break;
					case 6:
						v = itemNameFive7;
						break;
					case 7:
						v = itemNameFive8;
						break;
				}
				break;
			case 5:
				switch (position) {
					case 0:
						v = itemNameSix1;
						break;
					case 1:
						v = itemNameSix2;
						break;
					case 2:
						v = itemNameSix3;
						break;
					case 3:
						v = itemNameSix4;
						break;
					case 4:
						v = itemNameSix5;
						break;
					case 5:
						v = itemNameSix6;
						break;
					case 6:
						v = itemNameSix7;
						break;
					case 7:
						v = itemNameSix8;
						break;
				}
				break;
			case 6:
				switch (position) {
					case 0:
						v = itemNameSeven1;
						break;
					case 1:
						v = itemNameSeven2;
						break;
					case 2:
						v = itemNameSeven3;
						break;
					case 3:
						v = itemNameSeven4;
						break;
					case 4:
						v = itemNameSeven5;
						break;
					case 5:
						v = itemNameSeven6;
						break;
					case 6:
						v = itemNameSeven7;
						break;
					case 7:
						v = itemNameSeven8;
						break;
				}
				break;
			case 7:
				switch (position) {
					case 0:
						v = itemNameEight1;
						break;
					case 1:
						v = itemNameEight2;
						break;
					case 2:
						v = itemNameEight3;
						break;
					case 3:
						v = itemNameEight4;
						break;
					case 4:
						v = itemNameEight5;
						break;
					case 5:
						v = itemNameEight6;
						break;
					case 6:
						v = itemNameEight7;
						break;
					case 7:
						v = itemNameEight8;
						break;
				}
				break;
			case 8:
				switch (position) {
					case 0:
						v = itemNameNine1;
						break;
					case 1:
						v = itemNameNine2;
						break;
					case 2:
						v = itemNameNine3;
						break;
					case 3:
						v = itemNameNine4;
						break;
					case 4:
						v = itemNameNine5;
						break;
					case 5:
						v = itemNameNine6;
						break;
					case 6:
						v = itemNameNine7;
						break;
					case 7:
						v = itemNameNine8;
						break;
				}
				break;
		}
		return v;
	}

	/**
	 * This must run after onCreate has bound the views, since every view here is dereferenced
	 * without a null check. Listeners for all nine areas are attached before LoadAreaNamesThread
	 * starts. Calling it again replaces those listeners and starts another thread.
	 */
	public final void initViews() {
		// Progress bars for all nine areas start hidden and every group clear image starts shown,
		// before any status has been applied.
		progressBarArea1.setVisibility(View.GONE);
		progressBarArea2.setVisibility(View.GONE);
		progressBarArea3.setVisibility(View.GONE);
		progressBarArea4.setVisibility(View.GONE);
		progressBarArea5.setVisibility(View.GONE);
		progressBarArea6.setVisibility(View.GONE);
		progressBarArea7.setVisibility(View.GONE);
		progressBarArea8.setVisibility(View.GONE);
		progressBarArea9.setVisibility(View.GONE);
		groupClearImage1.setVisibility(View.VISIBLE);
		groupClearImage2.setVisibility(View.VISIBLE);
		groupClearImage3.setVisibility(View.VISIBLE);
		groupClearImage4.setVisibility(View.VISIBLE);
		groupClearImage5.setVisibility(View.VISIBLE);
		groupClearImage6.setVisibility(View.VISIBLE);
		groupClearImage7.setVisibility(View.VISIBLE);
		groupClearImage8.setVisibility(View.VISIBLE);
		groupClearImage9.setVisibility(View.VISIBLE);
		// The bound of 9 matches the nine header rows. Each listener gets its own index, so the
		// AreaClickListener created for i = 4 is attached to changeAreaLayout5 and works on area
		// 4.
		for (int i = 0; i < 9; i++) {
			RelativeLayout areaLayout = getAreaLayout(i);
			areaLayout.setOnClickListener(new AreaClickListener(this, i));
			areaLayout.setOnLongClickListener(new AreaLongClickListener(this, i));
			ImageView clearImage = getGroupClearImage(i);
			clearImage.setOnClickListener(new GroupClearClickListener(this, i));
		}
		// Started last, once all nine areas have their click, long-click and group-clear listeners
		// attached.
		new LoadAreaNamesThread(this).start();
	}

	/**
	 * Applies reported switch states, where list index i drives area i + 1, so the first array
	 * fills area 1 and nothing here reaches area 0. Each array must hold exactly eight entries so
	 * that 7 - j stays within the array. The list must hold at most eight arrays so the area stays
	 * within 1..8, where getSwitchImage returns a view. Unlike showSwitchState, this does not
	 * change visibility, and it attaches a SwitchStateClickListener instead of a
	 * SwitchClickListener.
	 */
	public final void applySwitchStates(ArrayList<int[]> defenceData) {
		for (int i = 0; i < defenceData.size(); i++) {
			int[] areaData = defenceData.get(i);
			for (int j = 0; j < areaData.length; j++) {

				int position = j;
				int area = i + 1;
				// switch states are read from the array in reverse order
				int stateIndex = 7 - j;
				// Example: for j = 0 the state is read from areaData[7] and drawn on position 0;
				// for j = 7 it is read from areaData[0] and drawn on position 7.
				int state = areaData[stateIndex];
				ImageView sw = getSwitchImage(area, position);
				ProgressBar progressBar = getProgressBar(area, position);
				// The null check matters only for area 0, which cannot occur here because area is
				// always i + 1.
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				// A state of exactly 1 shows check_on; any other value shows check_off.
				if (state == 1) {
					sw.setImageResource(R.drawable.check_on);
				} else {
					sw.setImageResource(R.drawable.check_off);
				}
				// The listener captures the state and views as they were drawn, so a later report
				// must attach a new listener holding the new state.
				sw.setOnClickListener(new SwitchStateClickListener(this, progressBar, sw, state, area, position));
			}
		}
	}

	/**
	 * The reverse of showClearButton. Row taps are re-enabled with an ItemClickListener, the clear
	 * button is removed, and the long press is switched to the unlearned-item listener.
	 * Out-of-range pairs give a null layout and are skipped as a whole.
	 */
	public final void resetItem(int area, int position) {

		RelativeLayout areaLayout = getItemLayout(area, position);
		ImageView clearButton = getClearItemImage(area, position);
		ImageView checkSwitch = getSwitchImage(area, position);
		getItemNameView(area, position);
		if (areaLayout != null) {
			// The row gets a fresh ItemClickListener for this item. setClickable(true) then undoes
			// the setClickable(false) that showClearButton applied when the item was set.
			areaLayout.setOnClickListener(new ItemClickListener(this, area, position));
			areaLayout.setClickable(true);

			// Area 0's switch is left alone, matching showClearButton, which never shows it.
			// INVISIBLE keeps the switch's space in the row, while the clear button below uses
			// GONE and gives up its space.
			if (area != 0) {
				checkSwitch.setVisibility(View.INVISIBLE);
			}
			clearButton.setVisibility(View.GONE);
			// Switches the long press back to the unlearned-item listener, undoing
			// showClearButton's swap, so the item again has exactly one of the two long-press
			// handlers.
			areaLayout.setOnLongClickListener(new UnlearnedItemLongClickListener(this, area, position));
		}
	}

	/**
	 * Only the back button is routed here, through setOnClickListener(this) in onCreate. It closes
	 * the screen with finish, and any other id falls into the empty default.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * setContentView must come before every findViewById, and context must be set before receiver
	 * registration and before any dialog opens, since all of them use it. The "contact" extra must
	 * hold a Contact: if it is missing, contact is null and the P2PCore calls at the end throw. A
	 * view id missing from the layout leaves its field null, and most methods here dereference
	 * these fields without checks.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qy_defence_area_control);
		context = this;
		contact = (Contact) getIntent().getSerializableExtra("contact");

		// Area headers, content layouts and per-area progress bars are bound area by area, with
		// suffix 1 standing for area 0.
		changeAreaLayout1 = (RelativeLayout) findViewById(R.id.change_defence_area1);
		areaContentLayout1 = (LinearLayout) findViewById(R.id.defence_area_content1);
		progressBarArea1 = (ProgressBar) findViewById(R.id.progressBar_defence_area1);
		changeAreaLayout2 = (RelativeLayout) findViewById(R.id.change_defence_area2);
		areaContentLayout2 = (LinearLayout) findViewById(R.id.defence_area_content2);
		progressBarArea2 = (ProgressBar) findViewById(R.id.progressBar_defence_area2);
		changeAreaLayout3 = (RelativeLayout) findViewById(R.id.change_defence_area3);
		areaContentLayout3 = (LinearLayout) findViewById(R.id.defence_area_content3);
		progressBarArea3 = (ProgressBar) findViewById(R.id.progressBar_defence_area3);
		changeAreaLayout4 = (RelativeLayout) findViewById(R.id.change_defence_area4);
		areaContentLayout4 = (LinearLayout) findViewById(R.id.defence_area_content4);
		progressBarArea4 = (ProgressBar) findViewById(R.id.progressBar_defence_area4);
		changeAreaLayout5 = (RelativeLayout) findViewById(R.id.change_defence_area5);
		areaContentLayout5 = (LinearLayout) findViewById(R.id.defence_area_content5);
		progressBarArea5 = (ProgressBar) findViewById(R.id.progressBar_defence_area5);
		changeAreaLayout6 = (RelativeLayout) findViewById(R.id.change_defence_area6);
		areaContentLayout6 = (LinearLayout) findViewById(R.id.defence_area_content6);
		progressBarArea6 = (ProgressBar) findViewById(R.id.progressBar_defence_area6);
		changeAreaLayout7 = (RelativeLayout) findViewById(R.id.change_defence_area7);
		areaContentLayout7 = (LinearLayout) findViewById(R.id.defence_area_content7);
		progressBarArea7 = (ProgressBar) findViewById(R.id.progressBar_defence_area7);
		changeAreaLayout8 = (RelativeLayout) findViewById(R.id.change_defence_area8);
		areaContentLayout8 = (LinearLayout) findViewById(R.id.defence_area_content8);
		progressBarArea8 = (ProgressBar) findViewById(R.id.progressBar_defence_area8);
		changeAreaLayout9 = (RelativeLayout) findViewById(R.id.change_defence_area9);
		areaContentLayout9 = (LinearLayout) findViewById(R.id.defence_area_content9);
		progressBarArea9 = (ProgressBar) findViewById(R.id.progressBar_defence_area9);
		// Item rows use ids one1 to nine8. The word gives the area and the digit the position,
		// both one above the index the getters take.
		itemLayoutOne1 = (RelativeLayout) findViewById(R.id.one1);
		itemLayoutOne2 = (RelativeLayout) findViewById(R.id.one2);
		itemLayoutOne3 = (RelativeLayout) findViewById(R.id.one3);
		itemLayoutOne4 = (RelativeLayout) findViewById(R.id.one4);
		itemLayoutOne5 = (RelativeLayout) findViewById(R.id.one5);
		itemLayoutOne6 = (RelativeLayout) findViewById(R.id.one6);
		itemLayoutOne7 = (RelativeLayout) findViewById(R.id.one7);
		itemLayoutOne8 = (RelativeLayout) findViewById(R.id.one8);
		itemLayoutTwo1 = (RelativeLayout) findViewById(R.id.two1);
		itemLayoutTwo2 = (RelativeLayout) findViewById(R.id.two2);
		itemLayoutTwo3 = (RelativeLayout) findViewById(R.id.two3);
		itemLayoutTwo4 = (RelativeLayout) findViewById(R.id.two4);
		itemLayoutTwo5 = (RelativeLayout) findViewById(R.id.two5);
		itemLayoutTwo6 = (RelativeLayout) findViewById(R.id.two6);
		itemLayoutTwo7 = (RelativeLayout) findViewById(R.id.two7);
		itemLayoutTwo8 = (RelativeLayout) findViewById(R.id.two8);
		itemLayoutThree1 = (RelativeLayout) findViewById(R.id.three1);
		itemLayoutThree2 = (RelativeLayout) findViewById(R.id.three2);
		itemLayoutThree3 = (RelativeLayout) findViewById(R.id.three3);
		itemLayoutThree4 = (RelativeLayout) findViewById(R.id.three4);
		itemLayoutThree5 = (RelativeLayout) findViewById(R.id.three5);
		itemLayoutThree6 = (RelativeLayout) findViewById(R.id.three6);
		itemLayoutThree7 = (RelativeLayout) findViewById(R.id.three7);
		itemLayoutThree8 = (RelativeLayout) findViewById(R.id.three8);
		itemLayoutFour1 = (RelativeLayout) findViewById(R.id.four1);
		itemLayoutFour2 = (RelativeLayout) findViewById(R.id.four2);
		itemLayoutFour3 = (RelativeLayout) findViewById(R.id.four3);
		itemLayoutFour4 = (RelativeLayout) findViewById(R.id.four4);
		itemLayoutFour5 = (RelativeLayout) findViewById(R.id.four5);
		itemLayoutFour6 = (RelativeLayout) findViewById(R.id.four6);
		itemLayoutFour7 = (RelativeLayout) findViewById(R.id.four7);
		itemLayoutFour8 = (RelativeLayout) findViewById(R.id.four8);
		itemLayoutFive1 = (RelativeLayout) findViewById(R.id.five1);
		itemLayoutFive2 = (RelativeLayout) findViewById(R.id.five2);
		itemLayoutFive3 = (RelativeLayout) findViewById(R.id.five3);
		itemLayoutFive4 = (RelativeLayout) findViewById(R.id.five4);
		itemLayoutFive5 = (RelativeLayout) findViewById(R.id.five5);
		itemLayoutFive6 = (RelativeLayout) findViewById(R.id.five6);
		itemLayoutFive7 = (RelativeLayout) findViewById(R.id.five7);
		itemLayoutFive8 = (RelativeLayout) findViewById(R.id.five8);
		itemLayoutSix1 = (RelativeLayout) findViewById(R.id.six1);
		itemLayoutSix2 = (RelativeLayout) findViewById(R.id.six2);
		itemLayoutSix3 = (RelativeLayout) findViewById(R.id.six3);
		itemLayoutSix4 = (RelativeLayout) findViewById(R.id.six4);
		itemLayoutSix5 = (RelativeLayout) findViewById(R.id.six5);
		itemLayoutSix6 = (RelativeLayout) findViewById(R.id.six6);
		itemLayoutSix7 = (RelativeLayout) findViewById(R.id.six7);
		itemLayoutSix8 = (RelativeLayout) findViewById(R.id.six8);
		itemLayoutSeven1 = (RelativeLayout) findViewById(R.id.seven1);
		itemLayoutSeven2 = (RelativeLayout) findViewById(R.id.seven2);
		itemLayoutSeven3 = (RelativeLayout) findViewById(R.id.seven3);
		itemLayoutSeven4 = (RelativeLayout) findViewById(R.id.seven4);
		itemLayoutSeven5 = (RelativeLayout) findViewById(R.id.seven5);
		itemLayoutSeven6 = (RelativeLayout) findViewById(R.id.seven6);
		itemLayoutSeven7 = (RelativeLayout) findViewById(R.id.seven7);
		itemLayoutSeven8 = (RelativeLayout) findViewById(R.id.seven8);
		itemLayoutEight1 = (RelativeLayout) findViewById(R.id.eight1);
		itemLayoutEight2 = (RelativeLayout) findViewById(R.id.eight2);
		itemLayoutEight3 = (RelativeLayout) findViewById(R.id.eight3);
		itemLayoutEight4 = (RelativeLayout) findViewById(R.id.eight4);
		itemLayoutEight5 = (RelativeLayout) findViewById(R.id.eight5);
		itemLayoutEight6 = (RelativeLayout) findViewById(R.id.eight6);
		itemLayoutEight7 = (RelativeLayout) findViewById(R.id.eight7);
		itemLayoutEight8 = (RelativeLayout) findViewById(R.id.eight8);
		itemLayoutNine1 = (RelativeLayout) findViewById(R.id.nine1);
		itemLayoutNine2 = (RelativeLayout) findViewById(R.id.nine2);
		itemLayoutNine3 = (RelativeLayout) findViewById(R.id.nine3);
		itemLayoutNine4 = (RelativeLayout) findViewById(R.id.nine4);
		itemLayoutNine5 = (RelativeLayout) findViewById(R.id.nine5);
		itemLayoutNine6 = (RelativeLayout) findViewById(R.id.nine6);
		itemLayoutNine7 = (RelativeLayout) findViewById(R.id.nine7);
		itemLayoutNine8 = (RelativeLayout) findViewById(R.id.nine8);
		// Switch ids switch_one1 to switch_nine8 follow the same word-and-digit scheme as the item
		// rows.
		switchOne1 = (ImageView) findViewById(R.id.switch_one1);
		switchOne2 = (ImageView) findViewById(R.id.switch_one2);
		switchOne3 = (ImageView) findViewById(R.id.switch_one3);
		switchOne4 = (ImageView) findViewById(R.id.switch_one4);
		switchOne5 = (ImageView) findViewById(R.id.switch_one5);
		switchOne6 = (ImageView) findViewById(R.id.switch_one6);
		switchOne7 = (ImageView) findViewById(R.id.switch_one7);
		switchOne8 = (ImageView) findViewById(R.id.switch_one8);
		switchTwo1 = (ImageView) findViewById(R.id.switch_two1);
		switchTwo2 = (ImageView) findViewById(R.id.switch_two2);
		switchTwo3 = (ImageView) findViewById(R.id.switch_two3);
		switchTwo4 = (ImageView) findViewById(R.id.switch_two4);
		switchTwo5 = (ImageView) findViewById(R.id.switch_two5);
		switchTwo6 = (ImageView) findViewById(R.id.switch_two6);
		switchTwo7 = (ImageView) findViewById(R.id.switch_two7);
		switchTwo8 = (ImageView) findViewById(R.id.switch_two8);
		switchThree1 = (ImageView) findViewById(R.id.switch_three1);
		switchThree2 = (ImageView) findViewById(R.id.switch_three2);
		switchThree3 = (ImageView) findViewById(R.id.switch_three3);
		switchThree4 = (ImageView) findViewById(R.id.switch_three4);
		switchThree5 = (ImageView) findViewById(R.id.switch_three5);
		switchThree6 = (ImageView) findViewById(R.id.switch_three6);
		switchThree7 = (ImageView) findViewById(R.id.switch_three7);
		switchThree8 = (ImageView) findViewById(R.id.switch_three8);
		switchFour1 = (ImageView) findViewById(R.id.switch_four1);
		switchFour2 = (ImageView) findViewById(R.id.switch_four2);
		switchFour3 = (ImageView) findViewById(R.id.switch_four3);
		switchFour4 = (ImageView) findViewById(R.id.switch_four4);
		switchFour5 = (ImageView) findViewById(R.id.switch_four5);
		switchFour6 = (ImageView) findViewById(R.id.switch_four6);
		switchFour7 = (ImageView) findViewById(R.id.switch_four7);
		switchFour8 = (ImageView) findViewById(R.id.switch_four8);
		switchFive1 = (ImageView) findViewById(R.id.switch_five1);
		switchFive2 = (ImageView) findViewById(R.id.switch_five2);
		switchFive3 = (ImageView) findViewById(R.id.switch_five3);
		switchFive4 = (ImageView) findViewById(R.id.switch_five4);
		switchFive5 = (ImageView) findViewById(R.id.switch_five5);
		switchFive6 = (ImageView) findViewById(R.id.switch_five6);
		switchFive7 = (ImageView) findViewById(R.id.switch_five7);
		switchFive8 = (ImageView) findViewById(R.id.switch_five8);
		switchSix1 = (ImageView) findViewById(R.id.switch_six1);
		switchSix2 = (ImageView) findViewById(R.id.switch_six2);
		switchSix3 = (ImageView) findViewById(R.id.switch_six3);
		switchSix4 = (ImageView) findViewById(R.id.switch_six4);
		switchSix5 = (ImageView) findViewById(R.id.switch_six5);
		switchSix6 = (ImageView) findViewById(R.id.switch_six6);
		switchSix7 = (ImageView) findViewById(R.id.switch_six7);
		switchSix8 = (ImageView) findViewById(R.id.switch_six8);
		switchSeven1 = (ImageView) findViewById(R.id.switch_seven1);
		switchSeven2 = (ImageView) findViewById(R.id.switch_seven2);
		switchSeven3 = (ImageView) findViewById(R.id.switch_seven3);
		switchSeven4 = (ImageView) findViewById(R.id.switch_seven4);
		switchSeven5 = (ImageView) findViewById(R.id.switch_seven5);
		switchSeven6 = (ImageView) findViewById(R.id.switch_seven6);
		switchSeven7 = (ImageView) findViewById(R.id.switch_seven7);
		switchSeven8 = (ImageView) findViewById(R.id.switch_seven8);
		switchEight1 = (ImageView) findViewById(R.id.switch_eight1);
		switchEight2 = (ImageView) findViewById(R.id.switch_eight2);
		switchEight3 = (ImageView) findViewById(R.id.switch_eight3);
		switchEight4 = (ImageView) findViewById(R.id.switch_eight4);
		switchEight5 = (ImageView) findViewById(R.id.switch_eight5);
		switchEight6 = (ImageView) findViewById(R.id.switch_eight6);
		switchEight7 = (ImageView) findViewById(R.id.switch_eight7);
		switchEight8 = (ImageView) findViewById(R.id.switch_eight8);
		switchNine1 = (ImageView) findViewById(R.id.switch_nine1);
		switchNine2 = (ImageView) findViewById(R.id.switch_nine2);
		switchNine3 = (ImageView) findViewById(R.id.switch_nine3);
		switchNine4 = (ImageView) findViewById(R.id.switch_nine4);
		switchNine5 = (ImageView) findViewById(R.id.switch_nine5);
		switchNine6 = (ImageView) findViewById(R.id.switch_nine6);
		switchNine7 = (ImageView) findViewById(R.id.switch_nine7);
		switchNine8 = (ImageView) findViewById(R.id.switch_nine8);
		// Clear button ids clear_one1 to clear_nine8 follow the same scheme and pair with
		// getClearItemImage.
		clearOne1 = (ImageView) findViewById(R.id.clear_one1);
		clearOne2 = (ImageView) findViewById(R.id.clear_one2);
		clearOne3 = (ImageView) findViewById(R.id.clear_one3);
		clearOne4 = (ImageView) findViewById(R.id.clear_one4);
		clearOne5 = (ImageView) findViewById(R.id.clear_one5);
		clearOne6 = (ImageView) findViewById(R.id.clear_one6);
		clearOne7 = (ImageView) findViewById(R.id.clear_one7);
		clearOne8 = (ImageView) findViewById(R.id.clear_one8);
		clearTwo1 = (ImageView) findViewById(R.id.clear_two1);
		clearTwo2 = (ImageView) findViewById(R.id.clear_two2);
		clearTwo3 = (ImageView) findViewById(R.id.clear_two3);
		clearTwo4 = (ImageView) findViewById(R.id.clear_two4);
		clearTwo5 = (ImageView) findViewById(R.id.clear_two5);
		clearTwo6 = (ImageView) findViewById(R.id.clear_two6);
		clearTwo7 = (ImageView) findViewById(R.id.clear_two7);
		clearTwo8 = (ImageView) findViewById(R.id.clear_two8);
		clearThree1 = (ImageView) findViewById(R.id.clear_three1);
		clearThree2 = (ImageView) findViewById(R.id.clear_three2);
		clearThree3 = (ImageView) findViewById(R.id.clear_three3);
		clearThree4 = (ImageView) findViewById(R.id.clear_three4);
		clearThree5 = (ImageView) findViewById(R.id.clear_three5);
		clearThree6 = (ImageView) findViewById(R.id.clear_three6);
		clearThree7 = (ImageView) findViewById(R.id.clear_three7);
		clearThree8 = (ImageView) findViewById(R.id.clear_three8);
		clearFour1 = (ImageView) findViewById(R.id.clear_four1);
		clearFour2 = (ImageView) findViewById(R.id.clear_four2);
		clearFour3 = (ImageView) findViewById(R.id.clear_four3);
		clearFour4 = (ImageView) findViewById(R.id.clear_four4);
		clearFour5 = (ImageView) findViewById(R.id.clear_four5);
		clearFour6 = (ImageView) findViewById(R.id.clear_four6);
		clearFour7 = (ImageView) findViewById(R.id.clear_four7);
		clearFour8 = (ImageView) findViewById(R.id.clear_four8);
		clearFive1 = (ImageView) findViewById(R.id.clear_five1);
		clearFive2 = (ImageView) findViewById(R.id.clear_five2);
		clearFive3 = (ImageView) findViewById(R.id.clear_five3);
		clearFive4 = (ImageView) findViewById(R.id.clear_five4);
		clearFive5 = (ImageView) findViewById(R.id.clear_five5);
		clearFive6 = (ImageView) findViewById(R.id.clear_five6);
		clearFive7 = (ImageView) findViewById(R.id.clear_five7);
		clearFive8 = (ImageView) findViewById(R.id.clear_five8);
		clearSix1 = (ImageView) findViewById(R.id.clear_six1);
		clearSix2 = (ImageView) findViewById(R.id.clear_six2);
		clearSix3 = (ImageView) findViewById(R.id.clear_six3);
		clearSix4 = (ImageView) findViewById(R.id.clear_six4);
		clearSix5 = (ImageView) findViewById(R.id.clear_six5);
		clearSix6 = (ImageView) findViewById(R.id.clear_six6);
		clearSix7 = (ImageView) findViewById(R.id.clear_six7);
		clearSix8 = (ImageView) findViewById(R.id.clear_six8);
		clearSeven1 = (ImageView) findViewById(R.id.clear_seven1);
		clearSeven2 = (ImageView) findViewById(R.id.clear_seven2);
		clearSeven3 = (ImageView) findViewById(R.id.clear_seven3);
		clearSeven4 = (ImageView) findViewById(R.id.clear_seven4);
		clearSeven5 = (ImageView) findViewById(R.id.clear_seven5);
		clearSeven6 = (ImageView) findViewById(R.id.clear_seven6);
		clearSeven7 = (ImageView) findViewById(R.id.clear_seven7);
		clearSeven8 = (ImageView) findViewById(R.id.clear_seven8);
		clearEight1 = (ImageView) findViewById(R.id.clear_eight1);
		clearEight2 = (ImageView) findViewById(R.id.clear_eight2);
		clearEight3 = (ImageView) findViewById(R.id.clear_eight3);
		clearEight4 = (ImageView) findViewById(R.id.clear_eight4);
		clearEight5 = (ImageView) findViewById(R.id.clear_eight5);
		clearEight6 = (ImageView) findViewById(R.id.clear_eight6);
		clearEight7 = (ImageView) findViewById(R.id.clear_eight7);
		clearEight8 = (ImageView) findViewById(R.id.clear_eight8);
		clearNine1 = (ImageView) findViewById(R.id.clear_nine1);
		clearNine2 = (ImageView) findViewById(R.id.clear_nine2);
		clearNine3 = (ImageView) findViewById(R.id.clear_nine3);
		clearNine4 = (ImageView) findViewById(R.id.clear_nine4);
		clearNine5 = (ImageView) findViewById(R.id.clear_nine5);
		clearNine6 = (ImageView) findViewById(R.id.clear_nine6);
		clearNine7 = (ImageView) findViewById(R.id.clear_nine7);
		clearNine8 = (ImageView) findViewById(R.id.clear_nine8);
		// Only pre_two1 to pre_nine8 are bound, so area 0 has no per-item progress bar, which
		// matches getProgressBar having no case 0.
		preProgressTwo1 = (ProgressBar) findViewById(R.id.pre_two1);
		preProgressTwo2 = (ProgressBar) findViewById(R.id.pre_two2);
		preProgressTwo3 = (ProgressBar) findViewById(R.id.pre_two3);
		preProgressTwo4 = (ProgressBar) findViewById(R.id.pre_two4);
		preProgressTwo5 = (ProgressBar) findViewById(R.id.pre_two5);
		preProgressTwo6 = (ProgressBar) findViewById(R.id.pre_two6);
		preProgressTwo7 = (ProgressBar) findViewById(R.id.pre_two7);
		preProgressTwo8 = (ProgressBar) findViewById(R.id.pre_two8);
		preProgressThree1 = (ProgressBar) findViewById(R.id.pre_three1);
		preProgressThree2 = (ProgressBar) findViewById(R.id.pre_three2);
		preProgressThree3 = (ProgressBar) findViewById(R.id.pre_three3);
		preProgressThree4 = (ProgressBar) findViewById(R.id.pre_three4);
		preProgressThree5 = (ProgressBar) findViewById(R.id.pre_three5);
		preProgressThree6 = (ProgressBar) findViewById(R.id.pre_three6);
		preProgressThree7 = (ProgressBar) findViewById(R.id.pre_three7);
		preProgressThree8 = (ProgressBar) findViewById(R.id.pre_three8);
		preProgressFour1 = (ProgressBar) findViewById(R.id.pre_four1);
		preProgressFour2 = (ProgressBar) findViewById(R.id.pre_four2);
		preProgressFour3 = (ProgressBar) findViewById(R.id.pre_four3);
		preProgressFour4 = (ProgressBar) findViewById(R.id.pre_four4);
		preProgressFour5 = (ProgressBar) findViewById(R.id.pre_four5);
		preProgressFour6 = (ProgressBar) findViewById(R.id.pre_four6);
		preProgressFour7 = (ProgressBar) findViewById(R.id.pre_four7);
		preProgressFour8 = (ProgressBar) findViewById(R.id.pre_four8);
		preProgressFive1 = (ProgressBar) findViewById(R.id.pre_five1);
		preProgressFive2 = (ProgressBar) findViewById(R.id.pre_five2);
		preProgressFive3 = (ProgressBar) findViewById(R.id.pre_five3);
		preProgressFive4 = (ProgressBar) findViewById(R.id.pre_five4);
		preProgressFive5 = (ProgressBar) findViewById(R.id.pre_five5);
		preProgressFive6 = (ProgressBar) findViewById(R.id.pre_five6);
		preProgressFive7 = (ProgressBar) findViewById(R.id.pre_five7);
		preProgressFive8 = (ProgressBar) findViewById(R.id.pre_five8);
		preProgressSix1 = (ProgressBar) findViewById(R.id.pre_six1);
		preProgressSix2 = (ProgressBar) findViewById(R.id.pre_six2);
		preProgressSix3 = (ProgressBar) findViewById(R.id.pre_six3);
		preProgressSix4 = (ProgressBar) findViewById(R.id.pre_six4);
		preProgressSix5 = (ProgressBar) findViewById(R.id.pre_six5);
		preProgressSix6 = (ProgressBar) findViewById(R.id.pre_six6);
		preProgressSix7 = (ProgressBar) findViewById(R.id.pre_six7);
		preProgressSix8 = (ProgressBar) findViewById(R.id.pre_six8);
		preProgressSeven1 = (ProgressBar) findViewById(R.id.pre_seven1);
		preProgressSeven2 = (ProgressBar) findViewById(R.id.pre_seven2);
		preProgressSeven3 = (ProgressBar) findViewById(R.id.pre_seven3);
		preProgressSeven4 = (ProgressBar) findViewById(R.id.pre_seven4);
		preProgressSeven5 = (ProgressBar) findViewById(R.id.pre_seven5);
		preProgressSeven6 = (ProgressBar) findViewById(R.id.pre_seven6);
		preProgressSeven7 = (ProgressBar) findViewById(R.id.pre_seven7);
		preProgressSeven8 = (ProgressBar) findViewById(R.id.pre_seven8);
		preProgressEight1 = (ProgressBar) findViewById(R.id.pre_eight1);
		preProgressEight2 = (ProgressBar) findViewById(R.id.pre_eight2);
		preProgressEight3 = (ProgressBar) findViewById(R.id.pre_eight3);
		preProgressEight4 = (ProgressBar) findViewById(R.id.pre_eight4);
		preProgressEight5 = (ProgressBar) findViewById(R.id.pre_eight5);
		preProgressEight6 = (ProgressBar) findViewById(R.id.pre_eight6);
		preProgressEight7 = (ProgressBar) findViewById(R.id.pre_eight7);
		preProgressEight8 = (ProgressBar) findViewById(R.id.pre_eight8);
		preProgressNine1 = (ProgressBar) findViewById(R.id.pre_nine1);
		preProgressNine2 = (ProgressBar) findViewById(R.id.pre_nine2);
		preProgressNine3 = (ProgressBar) findViewById(R.id.pre_nine3);
		preProgressNine4 = (ProgressBar) findViewById(R.id.pre_nine4);
		preProgressNine5 = (ProgressBar) findViewById(R.id.pre_nine5);
		preProgressNine6 = (ProgressBar) findViewById(R.id.pre_nine6);
		preProgressNine7 = (ProgressBar) findViewById(R.id.pre_nine7);
		preProgressNine8 = (ProgressBar) findViewById(R.id.pre_nine8);
		// Group text views and group clear images are bound with suffixes 1..9 for areas 0..8.
		groupTextView1 = (TextView) findViewById(R.id.defence_area_text_group1);
		groupTextView2 = (TextView) findViewById(R.id.defence_area_text_group2);
		groupTextView3 = (TextView) findViewById(R.id.defence_area_text_group3);
		groupTextView4 = (TextView) findViewById(R.id.defence_area_text_group4);
		groupTextView5 = (TextView) findViewById(R.id.defence_area_text_group5);
		groupTextView6 = (TextView) findViewById(R.id.defence_area_text_group6);
		groupTextView7 = (TextView) findViewById(R.id.defence_area_text_group7);
		groupTextView8 = (TextView) findViewById(R.id.defence_area_text_group8);
		groupTextView9 = (TextView) findViewById(R.id.defence_area_text_group9);
		groupClearImage1 = (ImageView) findViewById(R.id.defence_area_clear_group1);
		groupClearImage2 = (ImageView) findViewById(R.id.defence_area_clear_group2);
		groupClearImage3 = (ImageView) findViewById(R.id.defence_area_clear_group3);
		groupClearImage4 = (ImageView) findViewById(R.id.defence_area_clear_group4);
		groupClearImage5 = (ImageView) findViewById(R.id.defence_area_clear_group5);
		groupClearImage6 = (ImageView) findViewById(R.id.defence_area_clear_group6);
		groupClearImage7 = (ImageView) findViewById(R.id.defence_area_clear_group7);
		groupClearImage8 = (ImageView) findViewById(R.id.defence_area_clear_group8);
		groupClearImage9 = (ImageView) findViewById(R.id.defence_area_clear_group9);
		// Item name text views use the same word-and-digit scheme as the item rows.
		itemNameOne1 = (TextView) findViewById(R.id.item_name_one1);
		itemNameOne2 = (TextView) findViewById(R.id.item_name_one2);
		itemNameOne3 = (TextView) findViewById(R.id.item_name_one3);
		itemNameOne4 = (TextView) findViewById(R.id.item_name_one4);
		itemNameOne5 = (TextView) findViewById(R.id.item_name_one5);
		itemNameOne6 = (TextView) findViewById(R.id.item_name_one6);
		itemNameOne7 = (TextView) findViewById(R.id.item_name_one7);
		itemNameOne8 = (TextView) findViewById(R.id.item_name_one8);
		itemNameTwo1 = (TextView) findViewById(R.id.item_name_two1);
		itemNameTwo2 = (TextView) findViewById(R.id.item_name_two2);
		itemNameTwo3 = (TextView) findViewById(R.id.item_name_two3);
		itemNameTwo4 = (TextView) findViewById(R.id.item_name_two4);
		itemNameTwo5 = (TextView) findViewById(R.id.item_name_two5);
		itemNameTwo6 = (TextView) findViewById(R.id.item_name_two6);
		itemNameTwo7 = (TextView) findViewById(R.id.item_name_two7);
		itemNameTwo8 = (TextView) findViewById(R.id.item_name_two8);
		itemNameThree1 = (TextView) findViewById(R.id.item_name_three1);
		itemNameThree2 = (TextView) findViewById(R.id.item_name_three2);
		itemNameThree3 = (TextView) findViewById(R.id.item_name_three3);
		itemNameThree4 = (TextView) findViewById(R.id.item_name_three4);
		itemNameThree5 = (TextView) findViewById(R.id.item_name_three5);
		itemNameThree6 = (TextView) findViewById(R.id.item_name_three6);
		itemNameThree7 = (TextView) findViewById(R.id.item_name_three7);
		itemNameThree8 = (TextView) findViewById(R.id.item_name_three8);
		itemNameFour1 = (TextView) findViewById(R.id.item_name_four1);
		itemNameFour2 = (TextView) findViewById(R.id.item_name_four2);
		itemNameFour3 = (TextView) findViewById(R.id.item_name_four3);
		itemNameFour4 = (TextView) findViewById(R.id.item_name_four4);
		itemNameFour5 = (TextView) findViewById(R.id.item_name_four5);
		itemNameFour6 = (TextView) findViewById(R.id.item_name_four6);
		itemNameFour7 = (TextView) findViewById(R.id.item_name_four7);
		itemNameFour8 = (TextView) findViewById(R.id.item_name_four8);
		itemNameFive1 = (TextView) findViewById(R.id.item_name_five1);
		itemNameFive2 = (TextView) findViewById(R.id.item_name_five2);
		itemNameFive3 = (TextView) findViewById(R.id.item_name_five3);
		itemNameFive4 = (TextView) findViewById(R.id.item_name_five4);
		itemNameFive5 = (TextView) findViewById(R.id.item_name_five5);
		itemNameFive6 = (TextView) findViewById(R.id.item_name_five6);
		itemNameFive7 = (TextView) findViewById(R.id.item_name_five7);
		itemNameFive8 = (TextView) findViewById(R.id.item_name_five8);
		itemNameSix1 = (TextView) findViewById(R.id.item_name_six1);
		itemNameSix2 = (TextView) findViewById(R.id.item_name_six2);
		itemNameSix3 = (TextView) findViewById(R.id.item_name_six3);
		itemNameSix4 = (TextView) findViewById(R.id.item_name_six4);
		itemNameSix5 = (TextView) findViewById(R.id.item_name_six5);
		itemNameSix6 = (TextView) findViewById(R.id.item_name_six6);
		itemNameSix7 = (TextView) findViewById(R.id.item_name_six7);
		itemNameSix8 = (TextView) findViewById(R.id.item_name_six8);
		itemNameSeven1 = (TextView) findViewById(R.id.item_name_seven1);
		itemNameSeven2 = (TextView) findViewById(R.id.item_name_seven2);
		itemNameSeven3 = (TextView) findViewById(R.id.item_name_seven3);
		itemNameSeven4 = (TextView) findViewById(R.id.item_name_seven4);
		itemNameSeven5 = (TextView) findViewById(R.id.item_name_seven5);
		itemNameSeven6 = (TextView) findViewById(R.id.item_name_seven6);
		itemNameSeven7 = (TextView) findViewById(R.id.item_name_seven7);
		itemNameSeven8 = (TextView) findViewById(R.id.item_name_seven8);
		itemNameEight1 = (TextView) findViewById(R.id.item_name_eight1);
		itemNameEight2 = (TextView) findViewById(R.id.item_name_eight2);
		itemNameEight3 = (TextView) findViewById(R.id.item_name_eight3);
		itemNameEight4 = (TextView) findViewById(R.id.item_name_eight4);
		itemNameEight5 = (TextView) findViewById(R.id.item_name_eight5);
		itemNameEight6 = (TextView) findViewById(R.id.item_name_eight6);
		itemNameEight7 = (TextView) findViewById(R.id.item_name_eight7);
		itemNameEight8 = (TextView) findViewById(R.id.item_name_eight8);
		itemNameNine1 = (TextView) findViewById(R.id.item_name_nine1);
		itemNameNine2 = (TextView) findViewById(R.id.item_name_nine2);
		itemNameNine3 = (TextView) findViewById(R.id.item_name_nine3);
		itemNameNine4 = (TextView) findViewById(R.id.item_name_nine4);
		itemNameNine5 = (TextView) findViewById(R.id.item_name_nine5);
		itemNameNine6 = (TextView) findViewById(R.id.item_name_nine6);
		itemNameNine7 = (TextView) findViewById(R.id.item_name_nine7);
		itemNameNine8 = (TextView) findViewById(R.id.item_name_nine8);
		// The back button is the only view whose clicks go to this activity's own onClick.
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		// The filter holds eleven actions: ACK_RET and RET forms for setting, getting and clearing
		// defence areas, ACK_RET and RET forms for getting and setting sensor switches, and one
		// device-not-supported action.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_DEFENCE_AREA");
		filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_DEFENCE_AREA");
		filter.addAction("com.citysmart.qinyan2.ACK_RET_CLEAR_DEFENCE_AREA");
		filter.addAction("com.citysmart.qinyan2.RET_CLEAR_DEFENCE_AREA");
		filter.addAction("com.citysmart.qinyan2.RET_SET_DEFENCE_AREA");
		filter.addAction("com.citysmart.qinyan2.RET_GET_DEFENCE_AREA");
		filter.addAction("com.citysmart.qinyan2.RET_DEVICE_NOT_SUPPORT");
		filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_SENSOR_SWITCH");
		filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_SENSOR_SWITCH");
		filter.addAction("com.citysmart.qinyan2.RET_GET_SENSOR_SWITCH");
		filter.addAction("com.citysmart.qinyan2.RET_SET_SENSOR_SWITCH");
		// From API level 33 (TIRAMISU), the three-argument form is used with
		// RECEIVER_NOT_EXPORTED, so broadcasts sent by other apps are not delivered to this
		// receiver. Older levels have no such flag and use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(statusReceiver, filter);
		}
		// Set only after registerReceiver returns, so onDestroy never unregisters a receiver whose
		// registration did not complete.
		receiverRegistered = true;

		P2PCore.getInstance();
		// The receiver is registered before these requests, so any filtered broadcast that follows
		// them can already be delivered. Both calls read contactId and contactPassword, which is
		// why contact must be non-null by this point.
		P2PCore.getInstance().getDefenceAreas(contact.contactId, contact.contactPassword);
		P2PCore.getInstance().getSensorSwitch(contact.contactId, contact.contactPassword);
	}

	/**
	 * The flag check is needed because unregisterReceiver throws IllegalArgumentException for a
	 * receiver that is not registered. Resetting the flag to false keeps it true only while the
	 * receiver is actually registered.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiverRegistered) {
			context.unregisterReceiver(statusReceiver);
			receiverRegistered = false;
		}
	}

}
