/*
 * Holds the single BuglyHelper instance that init returns.
 */
package com.landalia.api;

final class BuglyHolder {
	public static final BuglyHelper INSTANCE = new BuglyHelper();
}
