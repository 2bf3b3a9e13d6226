/*
 * Stands in for the callback interface of the camera kit's P2P link: the way the device answers
 * reach the app (see P2PCore).
 */
package com.p2p.core;

import android.os.Bundle;

public interface P2PListener {

	/** "result" of an ack or of a set answer */
	int RESULT_OK = 0;
	int RESULT_PWD_ERROR = 1;
	int RESULT_NET_ERROR = 2;
	int RESULT_FAILED = 3;

	/**
	 * One answer of the device contactId, called on the link's worker thread. name is the
	 * answer's name (ACK_RET_GET_TIME, RET_GET_TIME...), values its extras ("result", "value"...).
	 */
	void onReply(String name, String contactId, Bundle values);
}
