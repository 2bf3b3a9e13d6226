/*
 * Lists the saved images for one device, given by the "dev_id" extra, through ImageListAdapter.
 * The screen has a select-all checkbox, a selection mode that the back key leaves, a bottom menu,
 * and a delete confirmation. The title shows the device's contact name and id when a stored
 * contact matches, and hides whichever part is unknown. Listener classes that receive this
 * activity handle selection, menu and delete; showDeleteDialog is static and takes the browser so
 * they can open the confirmation.
 */
package com.landalia.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.adapter.ImageListAdapter;
import com.landalia.bean.Contact;
import com.landalia.global.GlobalContacts;
import com.landalia.widget.BottomMenuHelper;
import com.landalia.widget.ConfirmDialog;

import java.io.File;
import java.util.List;

public class ImageBrowser extends BaseActivity implements View.OnClickListener {
	Context context;
	private String devId = "";
	ImageListAdapter adapter;
	File[] files;
	ListView listView;
	ImageView backButton;
	private boolean selectAll = false;
	int screenWidth;
	int screenHeight;
	private TextView chatIdText;
	private TextView chatNameText;
	private View bottomView;
	CheckBox selectCheckBox;
	private TextView selectCountText;
	private TextView selectText;
	private BottomMenuHelper bottomMenuHelper;
	private LinearLayout gridLayout;
	private List<Contact> contacts;
	View titleMiddleLayout;
	View selectLayout;

	/**
	 * Confirming the delete goes to ImageBrowserDeleteListener with this browser.
	 */
	static void showDeleteDialog(ImageBrowser browser) {
		ConfirmDialog dialog = new ConfirmDialog(browser, browser.getResources().getString(R.string.delete),
				browser.getResources().getString(R.string.confirm_delete),
				browser.getResources().getString(R.string.delete), browser.getResources().getString(R.string.cancel));
		dialog.setOnConfirmListener(new ImageBrowserDeleteListener(browser));
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.select_btn:
			// The checkbox has already toggled before onClick runs, so checked here means the user
			// just ticked it and everything is selected; unchecked clears the selection.
			if (selectCheckBox.isChecked()) {
				adapter.selectAll();
				selectAll = true;
				selectCheckBox.setChecked(true);
			} else {
				adapter.unselectAll();
				selectAll = false;
				selectCheckBox.setChecked(false);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_list);
		context = this;

		devId = getIntent().getStringExtra("dev_id");

		// A fresh activity has no files yet, so an empty array stands in for null.
		if (files == null)
			files = new File[0];

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		backButton = (ImageView) findViewById(R.id.back_btn);
		new DisplayMetrics();
		backButton.setOnClickListener(this);

		chatNameText = (TextView) findViewById(R.id.chat_name);
		gridLayout = (LinearLayout) findViewById(R.id.gridview_layout_view);
		bottomView = findViewById(R.id.bottom_view);
		selectCheckBox = (CheckBox) findViewById(R.id.select_btn);

		selectCheckBox.setOnClickListener(this);
		selectLayout = findViewById(R.id.select_layout);
		// The selection bar stays hidden until select mode starts.
		selectLayout.setVisibility(View.GONE);

		selectCountText = (TextView) findViewById(R.id.select_count);
		selectText = (TextView) findViewById(R.id.select_text);

		chatIdText = (TextView) findViewById(R.id.chat_id);
		titleMiddleLayout = findViewById(R.id.title_middle_layout);

		listView = (ListView) findViewById(R.id.expandable_listview);
		adapter = new ImageListAdapter(context, listView, devId);
		adapter.setListener(new ImageBrowserSelectListener(this));
		// The adapter is given the count text and checkbox so it can update them as the selection
		// changes.
		adapter.setSelectViews(selectCountText, selectCheckBox);
		listView.setAdapter(adapter);
		listView.setItemsCanFocus(false);

		GlobalContacts.getInstance();
		contacts = GlobalContacts.getContacts();
		String nickName = "";
		// The first contact whose id equals devId supplies the name; with no match the name view
		// is hidden. With no devId, only the id view is hidden.
		if (devId != null && !devId.equals("")) {
			for (int i = 0; i < contacts.size(); i++) {
				if (contacts.get(i).contactId
						.equals(devId)) {
					nickName = contacts.get(i).contactName;
					break;
				}
			}
			if (!nickName.equals("")) {
				chatNameText.setText(nickName);
			} else {
				chatNameText.setVisibility(View.GONE);
			}
			chatIdText.setText(devId);
		} else {
			chatIdText.setVisibility(View.GONE);
		}
		bottomMenuHelper = new BottomMenuHelper(this, bottomView,
				gridLayout);
		bottomMenuHelper.setListener(new ImageBrowserMenuListener(this));
		// The adapter and this activity share the same bottom menu helper.
		adapter.setMenuHelper(bottomMenuHelper);
	}

	@Override
	public final int getPageId() {
		return 3;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (adapter.isSelectMode) {
				adapter.exitSelectMode();
				selectCheckBox.setVisibility(View.GONE);
				titleMiddleLayout.setVisibility(View.VISIBLE);
				selectLayout.setVisibility(View.GONE);
			} else {
				finish();
			}

			handled = true;
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		// The menu helper is released before the superclass teardown, and only if onCreate got far
		// enough to create it.
		if (bottomMenuHelper != null)
			bottomMenuHelper.release();
		super.onDestroy();
	}

}
