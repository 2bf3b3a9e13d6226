/*
 * Flips a learned sensor's switch on the device. Before sending, it records which sensor and which
 * value were asked for in fields on FastSettingFrag, so the fragment can match the answer later.
 */
package com.landalia.fragment;

import android.view.View;
import android.widget.ImageView;

import com.p2p.core.P2PCore;

/**
 * The check of a learned sensor: sends the flipped sensor switch; updateItemCheck shows the
 * answer.
 */
public class ItemCheckClickListener implements View.OnClickListener {

    private final FastSettingFrag frag;
    private final int state;
    private final int area;
    private final int item;

    public ItemCheckClickListener(FastSettingFrag frag, ImageView checkView, int state, int area, int item) {
        this.frag = frag;
        this.state = state;
        this.area = area;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // These shared fields hold only the latest request, so a second click before the answer
        // arrives overwrites the first.
        frag.areaIndex = area;
        frag.itemIndex = item;
        // Only state 1 counts as on: 1 sends 0, and 0 or any other value sends 1.
        frag.pendingSwitchState = state == 1 ? 0 : 1;
        P2PCore.getInstance().setSensorSwitch(frag.contact.contactId, frag.contact.contactPassword, area, item,
                frag.pendingSwitchState);
    }
}
