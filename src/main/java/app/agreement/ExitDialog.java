/*
 * Exit dialog whose static fields hold the shared instance, its two buttons and its message view,
 * all filled by ExitDialogBuilder.build.
 */
package app.agreement;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

public class ExitDialog extends Dialog {
    static Button confirmButton;
    static Button cancelButton;

    static TextView messageText;
    static ExitDialog instance;

    public ExitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
