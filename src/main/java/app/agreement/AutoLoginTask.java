package app.agreement;

import android.app.Activity;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Runs on the timer's own thread, not the UI thread. It closes the shared dialog and logs in with
 * the last saved session.
 */
class AutoLoginTask extends TimerTask {
    final AutoLoginDialogBuilder builder;
    Looper looper;

    AutoLoginTask(AutoLoginDialogBuilder autoLoginDialogBuilder) {
        builder = autoLoginDialogBuilder;
    }

    @Override
    public void run() {
        // Gives this timer thread a message queue for the login call. Looper.loop then keeps the
        // thread running that queue until AutoLoginCallback hears the answer.
        Looper.prepare();
        looper = Looper.myLooper();
        //执行快速登录操作
        if (AutoLoginDialog.timer != null) {
            AutoLoginDialog.timer.cancel();
        }
        AutoLoginDialog.currentDialog.dismiss();
        //执行登录操作
        builder.loginViewModel.accountLogin(
                (Activity) builder.context,
                builder.lastSession.uname,
                builder.lastSession.password,
                builder.lastSession.login_token,
                new AutoLoginCallback(this));
        Looper.loop();
    }
}
