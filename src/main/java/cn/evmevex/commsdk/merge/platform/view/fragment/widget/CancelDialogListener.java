/*
 * Cancel handler for the delete confirmation; it only dismisses the dialog and ignores its
 * constructor argument.
 */
package cn.evmevex.commsdk.merge.platform.view.fragment.widget;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {


    CancelDialogListener(AccountDeleteListener listener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
