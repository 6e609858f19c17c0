/*
 * On confirm, deletes the saved account named in the row, empties the row view and closes the
 * dialog.
 */
package cn.evmevex.commsdk.merge.platform.view.fragment.widget;

import android.content.DialogInterface;

import cn.evmevex.commsdk.merge.user.UserSessionManager;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final AccountDeleteListener outerListener;

    LogoutConfirmListener(AccountDeleteListener outerListener) {
        this.outerListener = outerListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The account comes from the row's displayed text, not from the saved session.
        String account = outerListener.loginView.accountText.getText().toString();
        //移除数据中的账号
        UserSessionManager.getInstance().removeSession(account);
        // Removing all children leaves the row attached to its parent but empty.
        outerListener.loginView.removeAllViews();
        dialog.dismiss();
    }
}
