/*
 * Reuses AreaNameCancelListener's cancel handling unchanged, so the sensor name dialog is only
 * dismissed and the stored name is kept.
 */
package com.landalia.fragment;

import com.landalia.widget.ConfirmDialog;

/**
 * Closes the sensor name dialog, as AreaNameCancelListener does for groups.
 */
public class ItemNameCancelListener extends AreaNameCancelListener {

    public ItemNameCancelListener(FastSettingFrag frag, ConfirmDialog dialog) {
        super(frag, dialog);
    }
}
