/*
 * Adds no behaviour: every click goes to ItemCheckClickListener, which sends the flipped sensor
 * switch for (area, item).
 */
package com.landalia.fragment;

import android.widget.ImageView;

/**
 * The same sensor switch toggle, for the checks painted by updateDefenceStates.
 */
public class DefenceStateClickListener extends ItemCheckClickListener {

    public DefenceStateClickListener(FastSettingFrag frag, ImageView checkView, int state, int area, int item) {
        super(frag, checkView, state, area, item);
    }
}
