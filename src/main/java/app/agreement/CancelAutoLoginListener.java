/*
 * Stops a pending auto-login by cancelling the shared timer, then passes the shared dialog to the
 * builder's cancel listener.
 */
package app.agreement;

import android.view.View;

class CancelAutoLoginListener implements View.OnClickListener {
    final AutoLoginDialogBuilder builder;

    CancelAutoLoginListener(AutoLoginDialogBuilder autoLoginDialogBuilder) {
        builder = autoLoginDialogBuilder;
    }

    @Override
    public void onClick(View v) {
        //停止快速登录
        if (AutoLoginDialog.timer != null) {
            AutoLoginDialog.timer.cancel();
        }
        // Clearing the field makes AutoLoginTask skip its own cancel call.
        AutoLoginDialog.timer = null;
        builder.cancelListener.onClick(AutoLoginDialog.currentDialog, -1);
    }
}
