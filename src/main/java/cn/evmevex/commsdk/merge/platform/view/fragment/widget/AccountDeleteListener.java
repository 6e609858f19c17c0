/*
 * Opens a confirmation dialog when an account row's delete button is clicked. Confirming deletes
 * the account through LogoutConfirmListener; cancelling just closes the dialog.
 */
package cn.evmevex.commsdk.merge.platform.view.fragment.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.agreement.ExitDialogBuilder;

import cn.evmevex.commsdk.core.utils.ResourceUtil;

class AccountDeleteListener implements View.OnClickListener {

    final Context context;
    final AccountLoginListView loginView;

    AccountDeleteListener(AccountLoginListView listView, Context context) {
        this.loginView = listView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        //创建退出游戏窗口
        ExitDialogBuilder builder = new ExitDialogBuilder(context);
        Dialog commonDialog = builder.build();
        commonDialog.show();
        // setMessage must follow build, which creates the message view. The text is the tip string
        // followed by the row's account, so tip T and "user1" give "Tuser1".
        builder.setConfirmListener(new LogoutConfirmListener(this))
                .setCancelListener(new CancelDialogListener(this))
                .setMessage(context.getString(ResourceUtil.getStringId(context, "yyxx_ui_delete_account_tip")) +
                        loginView.accountText.getText().toString());
    }
}
