/*
 * Builds the auto-login bar, which shows the last saved account and logs it in after two seconds
 * unless the user cancels first. build() stores the dialog, its text views and the timer in
 * AutoLoginDialog's static fields, where AutoLoginTask and CancelAutoLoginListener read them. Set
 * both listeners before the delay ends or the cancel text is tapped, because those paths call them
 * directly.
 */
package app.agreement;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.LoginViewModel;
import cn.evmevex.commsdk.merge.user.UserSession;
import cn.evmevex.commsdk.merge.user.UserSessionManager;

import java.util.Timer;
import java.util.TimerTask;

public class AutoLoginDialogBuilder {
    AutoLoginListener loginListener;
    DialogInterface.OnClickListener cancelListener;
    /**
     * A TimerTask can be scheduled only once, so each builder supports a single build() call.
     */
    TimerTask autoLoginTask = new AutoLoginTask(this);
    Context context;
    LoginViewModel loginViewModel;
    UserSession lastSession;

    public AutoLoginDialogBuilder(Context context, LoginViewModel loginViewModel) {
        this.context = context;
        this.loginViewModel = loginViewModel;
    }


    public AutoLoginDialogBuilder setCancelListener(DialogInterface.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public AutoLoginDialogBuilder setLoginListener(AutoLoginListener listener) {
        this.loginListener = listener;
        return this;
    }

    public AutoLoginDialog build() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AutoLoginDialog.currentDialog = new AutoLoginDialog(context, ResourceUtil.getStyleId(context, "yyxx_ui_auto_login_dialog"));
        View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "yyxx_ui_quick_login_bar"), null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置快速登录窗口位置
        final Window dialogWindow = AutoLoginDialog.currentDialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Converts 50 dp to pixels for the offset below the top edge. At density 2.0, for example,
        // this gives 100 px.
        lp.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        dialogWindow.setAttributes(lp);

        AutoLoginDialog.currentDialog.addContentView(layout, layoutParams);

        AutoLoginDialog.cancelText = AutoLoginDialog.currentDialog.findViewById(ResourceUtil.getId(context, "auto_login_cancel_text"));
        AutoLoginDialog.accountText = AutoLoginDialog.currentDialog.findViewById(ResourceUtil.getId(context, "auto_login_account_text"));

        // A layout without the cancel text still builds, but the bar then offers no tap to stop
        // the login.
        if (AutoLoginDialog.cancelText != null) AutoLoginDialog.cancelText.setOnClickListener(new CancelAutoLoginListener(this));

        String accountTip = context.getString(ResourceUtil.getStringId(context, "yyxx_ui_enter_game_tip"));
        //显示最后一个账号
        lastSession = UserSessionManager.getInstance().getLocalLastSession();
        // lastSession, set just above, also supplies the name, password and token that
        // AutoLoginTask logs in with. The text is the name followed by the tip, so "user1" and tip
        // T give "user1T".
        String accountMessage = lastSession.uname + accountTip;
        AutoLoginDialog.accountText.setText(accountMessage);

        // The back key cannot close the bar, so it ends through the timer task or the cancel path.
        AutoLoginDialog.currentDialog.setCancelable(false);

        //开启定时器
        AutoLoginDialog.timer = new Timer();
        //延时两秒执行
        AutoLoginDialog.timer.schedule(autoLoginTask, 2000);

        // The dialog is returned unshown while the timer is already running, so showing it late
        // shortens how long it is visible.
        return AutoLoginDialog.currentDialog;
    }
}
