/*
 * Builds a bottom menu with a single delete button inside the given layout and shows or hides the
 * menu's container. Clicks report the button's tag through MenuListener. After release the
 * listener is gone and the button is removed, so clicks are ignored.
 */
package com.landalia.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.citysmart.qinyan2.R;

/**
 * 选择模式下的底部菜单
 */
public class BottomMenuHelper implements View.OnClickListener {

	public static final int ITEM_DELETE = 0;

	/**
	 * 点了菜单的一项
	 */
	public interface MenuListener {
		void onMenuClick(int item);
	}

	private final View bottomView;
	private final LinearLayout gridLayout;
	private MenuListener listener;

	public BottomMenuHelper(Activity activity, View bottomView, LinearLayout gridLayout) {
		this.bottomView = bottomView;
		this.gridLayout = gridLayout;
		Button delete = new Button(activity);
		delete.setId(R.id.menu_delete);
		delete.setText(R.string.delete);
		// The tag carries the item code that onClick casts back to Integer and passes to the
		// listener.
		delete.setTag(ITEM_DELETE);
		delete.setOnClickListener(this);
		gridLayout.addView(delete);
		// The menu stays hidden until show is called.
		bottomView.setVisibility(View.GONE);
	}

	public void setListener(MenuListener listener) {
		this.listener = listener;
	}

	public void show() {
		bottomView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		bottomView.setVisibility(View.GONE);
	}

	/**
	 * 界面关闭时放开菜单
	 */
	public void release() {
		listener = null;
		gridLayout.removeAllViews();
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onMenuClick((Integer) v.getTag());
		}
	}
}
