/*
 * Opens the group rename dialog for one area on a long press, using the label view and area index
 * fixed when the listener was built.
 */
package com.landalia.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * A long press on a group renames it.
 */
public class AreaLongClickListener implements View.OnLongClickListener {

    private final FastSettingFrag frag;
    private final TextView view;
    private final int area;

    public AreaLongClickListener(FastSettingFrag frag, TextView view, int area) {
        this.frag = frag;
        this.view = view;
        this.area = area;
    }

    @Override
    public boolean onLongClick(View v) {
        FastSettingFrag.showAreaNameDialog(frag, view, area);
        // Returning true consumes the long press, so no ordinary click fires on the same view
        // afterwards.
        return true;
    }
}
