/*
 * Dialog button listener that keeps a reference to the game activity and does nothing when any
 * button is clicked.
 */
package com.dranoto.sg;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final LwsgActivity activity;

    DismissListener(LwsgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
