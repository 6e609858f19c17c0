/*
 * Handles the auto-login dialog's buttons for YYXXLoginActivity: confirm closes the activity and
 * starts the real-name check and login, and cancel shows the account-switch screen.
 */
package cn.evmevex.commsdk.merge.platform.view;

import android.app.Activity;

import app.agreement.AutoLoginListener;

import app.sdk.SdkFeatureImpl;

class LoginDialogCallback implements AutoLoginListener {
    final YYXXLoginActivity dialogOwner;
    final Activity loginActivity;

    LoginDialogCallback(YYXXLoginActivity dialogOwner, Activity activity) {
        this.dialogOwner = dialogOwner;
        this.loginActivity = activity;
    }

    @Override
    public void onConfirm() {
        // Skips when the activity is already finishing, so a repeated confirm cannot start login
        // twice.
        if (!dialogOwner.isFinishing()) {
            dialogOwner.finish();
            SdkFeatureImpl.getInstance(loginActivity).checkRealNameThenLogin();
        }
    }

    @Override
    public void onCancel() {
        dialogOwner.showFragment("UserSwitchAccountLoginFragment", null);
    }
}
