/*
 * Pull-to-refresh callback of the local device list: it marks the activity as searching and starts
 * the connection manager's search with the activity's context.
 */
package com.landalia.activity;

import com.lib.pullToRefresh.OnRefreshListener;
import com.lib.pullToRefresh.PullToRefreshListView;
import com.p2p.net.ConnectionManager;

/**
 * A pull on the local device list starts a LAN search.
 */
public class LocalDeviceRefreshListener implements OnRefreshListener {

	private final LocalDeviceListActivity activity;

	public LocalDeviceRefreshListener(LocalDeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshListView refreshView) {
		// The flag is set before the search starts; LocalDeviceSearchReceiver clears it when the
		// search ends.
		activity.searching = true;
		ConnectionManager.getInstance().startSearch(activity.context);
	}
}
