/*
 * Saves the text typed in the group name dialog under this device and area, then updates the label
 * and closes the dialog. The label falls back to the default area name when the input is empty.
 */
package com.landalia.fragment;

import android.content.DialogInterface;
import android.widget.TextView;

import com.landalia.global.DefenceAreaNameManager;
import com.landalia.util.AreaNames;
import com.landalia.widget.ConfirmDialog;

/**
 * Keeps the typed group name for this device and shows it; an empty name brings back the
 * default one.
 */
public class AreaNameConfirmListener implements DialogInterface.OnClickListener {

    private final FastSettingFrag frag;
    private final ConfirmDialog dialog;
    private final int area;
    private final TextView view;

    public AreaNameConfirmListener(FastSettingFrag frag, ConfirmDialog dialog, int area, TextView view) {
        this.frag = frag;
        this.dialog = dialog;
        this.area = area;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        String name = dialog.getInputText();
        // The input is stored exactly as typed, including an empty string; only the label uses the
        // default.
        DefenceAreaNameManager.setGroupName(frag.context, frag.contact.contactId, area, name);
        // Example: confirming an empty box for area 2 stores "" and shows AreaNames' default name
        // for area 2, while "Garage" is both stored and shown.
        view.setText(name.equals("") ? AreaNames.getDefaultAreaName(frag.context, area) : name);
        dialog.dismiss();
    }
}
