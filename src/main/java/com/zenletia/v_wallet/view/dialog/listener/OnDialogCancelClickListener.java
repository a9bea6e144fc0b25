/*
 * Callback for a dialog's cancel button; it is handed the dialog that was clicked.
 */
package com.zenletia.v_wallet.view.dialog.listener;

import android.app.Dialog;

public interface OnDialogCancelClickListener {
    void onClick(Dialog dialog);
}
