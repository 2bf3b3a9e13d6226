/*
 * Cancel handler for the name dialogs that only dismisses the dialog, so no name is written and
 * the shown label stays as it was.
 */
package com.landalia.fragment;

import android.content.DialogInterface;

import com.landalia.widget.ConfirmDialog;

/**
 * Closes a name dialog and keeps the name as it was.
 */
public class AreaNameCancelListener implements DialogInterface.OnCancelListener {

    private final FastSettingFrag frag;
    private final ConfirmDialog dialog;

    public AreaNameCancelListener(FastSettingFrag frag, ConfirmDialog dialog) {
        this.frag = frag;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface d) {
        dialog.dismiss();
    }
}
