/*
 * Dialog button handler that dismisses the dialog and then shows the account-switch fragment in
 * the given YYXXLoginActivity. It serves as the auto-login dialog's cancel action.
 */
package cn.evmevex.commsdk.merge.platform.view;

import android.content.DialogInterface;

class SwitchAccountClickListener implements DialogInterface.OnClickListener {
    final YYXXLoginActivity loginActivity;

    SwitchAccountClickListener(YYXXLoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        loginActivity.showFragment("UserSwitchAccountLoginFragment", null);
    }
}
