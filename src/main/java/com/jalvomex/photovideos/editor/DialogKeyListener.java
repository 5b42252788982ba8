package com.jalvomex.photovideos.editor;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Together with setCancelable(false) this keeps the progress dialog up until code dismisses it.
 */
class DialogKeyListener
        implements android.content.DialogInterface.OnKeyListener {
    final ProgressDialogFragment owner;

    // Consumes BACK (4) and SEARCH (84) so the dialog cannot be dismissed by keys.
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
        return i == 4 || i == 84;
    }

    DialogKeyListener(ProgressDialogFragment progressdialogfragment) {
        owner = progressdialogfragment;

    }
}
