package app.agreement;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards the cancel click with the shared dialog and BUTTON_NEGATIVE. The listener is read at
 * click time.
 */
class ExitCancelListener implements View.OnClickListener {
    final ExitDialogBuilder builder;

    ExitCancelListener(ExitDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.cancelListener.onClick(ExitDialog.instance, DialogInterface.BUTTON_NEGATIVE);
    }
}
