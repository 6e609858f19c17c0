/*
 * Close handler that destroys UserCenterDialog's web view before dismissing the dialog.
 */
package app.agreement;

import android.view.View;

class WebDialogCloseListener implements View.OnClickListener {
    final UserCenterDialog dialog;

    WebDialogCloseListener(UserCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.webView.destroy();
        dialog.dismiss();
    }
}
