/*
 * Close-button handler that LoadingWebDialog registers in onCreate: it destroys the dialog's
 * WebView first and then dismisses the dialog.
 */
package app.agreement;

import android.view.View;

class DestroyClickListener implements View.OnClickListener {
    final LoadingWebDialog dialog;

    DestroyClickListener(LoadingWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.webView.destroy();
        dialog.dismiss();
    }
}
