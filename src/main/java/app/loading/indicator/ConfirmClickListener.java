/*
 * Dialog button handler that dismisses the indicator through its controller first and then closes
 * the dialog that was clicked.
 */
package app.loading.indicator;

import android.content.DialogInterface;

class ConfirmClickListener
        implements DialogInterface.OnClickListener {

    final IndicatorController controller;

    ConfirmClickListener(IndicatorController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.dismiss();
        dialog.dismiss();
    }
}
