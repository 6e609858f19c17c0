/*
 * Confirm-button handler for the exit dialog. It reports 1 with the localized exit-game string to
 * the caller's callback, then dismisses the dialog. The feature argument is accepted but not kept.
 */
package app.sdk;

import android.app.Activity;
import android.content.DialogInterface;

import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.core.utils.ResourceUtil;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final ICallback callback;

    final Activity activity;

    ExitConfirmListener(SdkFeatureImpl feature, ICallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onResult(1, activity.getString(ResourceUtil.getStringId(activity, "yyxx_ui_exit_game")));
        dialog.dismiss();
    }
}
