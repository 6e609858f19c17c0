/*
 * Dialog for the auto-login bar. Its static fields hold the current dialog, its two text views and
 * the timer, which the builder, task and cancel listener share.
 */
package app.agreement;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import java.util.Timer;

public class AutoLoginDialog extends Dialog {
    static TextView cancelText;
    static TextView accountText;
    static Timer timer;
    static AutoLoginDialog currentDialog;

    public AutoLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
