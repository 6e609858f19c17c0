package app.agreement;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards the confirm click with the shared dialog and BUTTON_POSITIVE. The listener is read at
 * click time.
 */
class ExitConfirmListener implements View.OnClickListener {
    final ExitDialogBuilder builder;

    ExitConfirmListener(ExitDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.confirmListener.onClick(ExitDialog.instance, DialogInterface.BUTTON_POSITIVE);
    }
}
