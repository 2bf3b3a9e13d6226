/*
 * Saves the typed sensor name for this device, area and item, then shows it after the sensor's
 * number and closes the dialog. Unlike the group dialog, it has no default name.
 */
package com.landalia.fragment;

import android.content.DialogInterface;
import android.widget.TextView;

import com.landalia.global.DefenceAreaNameManager;
import com.landalia.widget.ConfirmDialog;

/**
 * Keeps the typed sensor name for this device and shows it after the sensor number.
 */
public class ItemNameConfirmListener implements DialogInterface.OnClickListener {

    private final FastSettingFrag frag;
    private final ConfirmDialog dialog;
    private final int area;
    private final int item;
    private final TextView view;

    public ItemNameConfirmListener(FastSettingFrag frag, ConfirmDialog dialog, int area, int item, TextView view) {
        this.frag = frag;
        this.dialog = dialog;
        this.area = area;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        String name = dialog.getInputText();
        // An empty input is stored and shown as typed; no default name is used.
        DefenceAreaNameManager.setItemName(frag.context, frag.contact.contactId, area, item, name);
        // Sensors are numbered from 1 on screen: item 0 named "Door" reads "1 Door", and an empty
        // name reads "1 ".
        view.setText((item + 1) + " " + name);
        dialog.dismiss();
    }
}
