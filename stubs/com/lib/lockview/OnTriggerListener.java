/*
 * Stand-in for the listener of the third-party GlowPadView (com.lib.lockview), which no registry
 * serves.
 */
package com.lib.lockview;

public interface OnTriggerListener {

	/** The handle was let go away from any target. */
	void onReleased();

	/** The handle was let go on the target at this index. */
	void onTrigger(int target);
}
