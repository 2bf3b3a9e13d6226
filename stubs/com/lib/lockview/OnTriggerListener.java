/*
 * Stand-in for the listener of the third-party GlowPadView (com.lib.lockview), which no registry
 * serves; named as its callers name it.
 */
package com.lib.lockview;

public interface t {

	/** The handle was let go away from any target. */
	void a();

	/** The handle was let go on the target at this index. */
	void a(int target);
}
