/*
 * Any action this receiver gets refreshes the adapter, and the search-end action also clears
 * searching and ends the pull-to-refresh state.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.p2p.net.ConnectionManager;

/**
 * The end of a LAN search shows the devices found; an added contact leaves the list.
 */
public class LocalDeviceSearchReceiver extends BroadcastReceiver {

	private final LocalDeviceListActivity activity;

	public LocalDeviceSearchReceiver(LocalDeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectionManager.ACTION_SEARCH_END.equals(intent.getAction())) {
			activity.searching = false;
			activity.refreshListView.onRefreshComplete();
		}
		// Runs for every received action, not only at search end.
		activity.adapter.updateData();
	}
}
