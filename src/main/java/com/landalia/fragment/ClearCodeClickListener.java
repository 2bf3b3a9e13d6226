/*
 * Passes a click on a sensor row's clear button to FastSettingFrag.showClearCodeDialog, with the
 * area and item fixed at construction.
 */
package com.landalia.fragment;

import android.view.View;

/**
 * The clear button of a sensor row asks before its code is cleared.
 */
public class ClearCodeClickListener implements View.OnClickListener {

    private final FastSettingFrag frag;
    private final int area;
    private final int item;

    public ClearCodeClickListener(FastSettingFrag frag, int area, int item) {
        this.frag = frag;
        this.area = area;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        frag.showClearCodeDialog(area, item);
    }
}
