/*
 * Dialog button handler that only closes the clicked dialog; the controller passed to the
 * constructor is not kept.
 */
package app.loading.indicator;

import android.content.DialogInterface;

class DismissClickListener
        implements DialogInterface.OnClickListener {

    DismissClickListener(IndicatorController controller) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
