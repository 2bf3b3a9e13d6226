/*
 * Opens the sensor rename dialog for the row at (area, item) on a long press, passing the row's
 * label view so the dialog can update it.
 */
package com.landalia.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * A long press on a sensor row renames the sensor.
 */
public class ItemLongClickListener implements View.OnLongClickListener {

    private final FastSettingFrag frag;
    private final TextView view;
    private final int area;
    private final int item;

    public ItemLongClickListener(FastSettingFrag frag, TextView view, int area, int item) {
        this.frag = frag;
        this.view = view;
        this.area = area;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        FastSettingFrag.showItemNameDialog(frag, view, area, item);
        // Returning true consumes the long press, so the row's click listener doesn't fire as
        // well.
        return true;
    }
}
