/*
 * Builds the exit-confirmation dialog from a layout looked up by name and wires its confirm and
 * cancel buttons to listeners stored on this builder. build() stores the new dialog and its views
 * in ExitDialog's static fields, so each build replaces the previous shared instance. The button
 * handlers read confirmListener and cancelListener at click time, so the setters may be called
 * before or after build. setMessage writes to the static message view, so it works only after
 * build has assigned that view.
 */
package app.agreement;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.support.AppUtils;

public class ExitDialogBuilder {
    private Context context;

    DialogInterface.OnClickListener confirmListener;
    DialogInterface.OnClickListener cancelListener;

    public ExitDialogBuilder(Context context) {
        this.context = context;
    }


    public ExitDialogBuilder setConfirmListener(
            DialogInterface.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }


    public ExitDialogBuilder setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public void setMessage(String message) {
        ExitDialog.messageText.setText(message);
    }

    public ExitDialog build() {
        // instantiate the dialog with the custom Theme
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ExitDialog.instance = new ExitDialog(context, ResourceUtil.getStyleId(context, "yyxx_ui_base_dialog"));
        View layout = inflater.inflate(
                ResourceUtil.getLayoutId(context, "yyxx_ui_exit_game_dialog"), null);
        // In portrait the root is shrunk to 90% on both axes, about its default centre pivot.
        if (!AppUtils.isLandscape(context)) {
            LinearLayout rootLayout = layout.findViewById(ResourceUtil.getId(context, "ll_exit_game"));
            rootLayout.setScaleX(0.9f);
            rootLayout.setScaleY(0.9f);
        }
        ExitDialog.instance.addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));


        ExitDialog.confirmButton = ExitDialog.instance.findViewById(
                ResourceUtil.getId(context, "find_pwd_confirm_btn"));
        ExitDialog.cancelButton =  ExitDialog.instance.findViewById(
                ResourceUtil.getId(context, "find_pwd_cancel_btn"));
        // A missing button id leaves that button without a listener instead of failing.
        if (ExitDialog.confirmButton != null) {
            ExitDialog.confirmButton.setOnClickListener(new ExitConfirmListener(this));
        }
        if (ExitDialog.cancelButton != null) {
            ExitDialog.cancelButton.setOnClickListener(new ExitCancelListener(this));
        }

        // set the message text
        ExitDialog.messageText = ExitDialog.instance.findViewById(ResourceUtil.getId(context, "issure_exit"));
        return ExitDialog.instance;
    }
}
