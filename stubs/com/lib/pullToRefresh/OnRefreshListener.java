/*
 * Stands in for the pull-to-refresh library's refresh listener (no registry serves the library).
 */
package com.lib.pullToRefresh;

public interface OnRefreshListener {

	/** A pull past the header, or setRefreshing() on the view, starts a refresh. */
	void onRefresh(PullToRefreshListView refreshView);
}
