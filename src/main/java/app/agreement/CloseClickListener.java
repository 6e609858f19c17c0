/*
 * Close-button handler for a WebDialog: it destroys the dialog's WebView first and then dismisses
 * the dialog.
 */
package app.agreement;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WebDialog dialog;

    CloseClickListener(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.webView.destroy();
        dialog.dismiss();
    }
}
