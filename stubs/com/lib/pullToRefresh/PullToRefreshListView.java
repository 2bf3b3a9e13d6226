/*
 * Stands in for the pull-to-refresh library's list view (no registry serves the library): a
 * ListView under a header that shows while refreshing. Pulling the list down from its top by
 * more than the header height and letting go starts a refresh. Members as the app calls them.
 */
package com.lib.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.citysmart.qinyan2.R;

public class PullToRefreshListView extends LinearLayout {

	private final TextView headerView;
	private final ListView listView;
	private final int pullDistance;
	private OnRefreshListener listener;
	private boolean refreshing;
	private float downY;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pullDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setMinHeight(pullDistance);
		headerView.setText(R.string.pull_to_refresh_refreshing);
		headerView.setVisibility(GONE);
		addView(headerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		listView = new ListView(context);
		addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/** Sets the listener a refresh calls. */
	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** Starts a refresh, as a pull does: shows the header and calls the listener. */
	public void setRefreshing() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		headerView.setVisibility(VISIBLE);
		if (listener != null) {
			listener.onRefresh(this);
		}
	}

	/** The list inside. */
	public ListView getRefreshableView() {
		return listView;
	}

	/** Ends the refresh: hides the header. */
	public void onRefreshComplete() {
		refreshing = false;
		headerView.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() > downY && atTop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - downY > pullDistance) {
			setRefreshing();
		}
		return true;
	}

	private boolean atTop() {
		return listView.getChildCount() == 0
				|| (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
	}
}
