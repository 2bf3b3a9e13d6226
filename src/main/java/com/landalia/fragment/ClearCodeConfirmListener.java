/*
 * Confirm handler of the clear-code dialog: sends DEFENCE_CLEAR for the sensor at (area, item),
 * using the fragment's device id and password.
 */
package com.landalia.fragment;

import android.content.DialogInterface;

import com.p2p.core.P2PCore;

/**
 * Asks the device to clear the code of the sensor at (area, item).
 */
public class ClearCodeConfirmListener implements DialogInterface.OnClickListener {

    private final FastSettingFrag frag;
    private final int area;
    private final int item;

    public ClearCodeConfirmListener(FastSettingFrag frag, int area, int item) {
        this.frag = frag;
        this.area = area;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing changes locally here; only the command is sent to the device.
        P2PCore.getInstance().setDefenceAreaState(frag.contact.contactId, frag.contact.contactPassword, area, item,
                P2PCore.DEFENCE_CLEAR);
    }
}
