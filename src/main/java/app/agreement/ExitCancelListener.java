package app.agreement;

import android.view.View;

/**
 * Forwards the cancel click with the shared dialog and -2, the value of BUTTON_NEGATIVE. The
 * listener is read at click time.
 */
class ExitCancelListener implements View.OnClickListener {
    final ExitDialogBuilder builder;

    ExitCancelListener(ExitDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.cancelListener.onClick(ExitDialog.instance, -2);
    }
}
