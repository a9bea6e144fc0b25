package com.zenletia.v_wallet.view.dialog.listener;

import android.app.Dialog;

/**
 * Callback for a dialog's OK button; it is handed the dialog that was clicked.
 */
public interface OnDialogOKClickListener {
    void onClick(Dialog dialog);
}
