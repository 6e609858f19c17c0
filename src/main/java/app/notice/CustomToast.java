/*
 * Builds a centered, short-duration toast from an inflated layout holding a text view and a status
 * icon, then shows it on demand. The constructor does all the setup and resolves the layout, view
 * and image ids by name through ResourceUtil, so those resource names must exist in the package.
 * show only displays the prepared toast.
 */
package app.notice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.evmevex.commsdk.core.utils.ResourceUtil;

public class CustomToast {

    private ImageView imageView;
    private Toast toast;

    public CustomToast(Context context, String color, String text) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "yyxx_ui_toast_style"), null);
        TextView textView = view.findViewById(ResourceUtil.getId(context, "toast_text"));
        textView.setText(text);

        imageView = view.findViewById(ResourceUtil.getId(context, "toast_iv"));
        // Only the exact, case-sensitive string "green" picks the success icon. Any other value,
        // such as "red", gets the error icon, and a null color throws here.
        if (color.equals("green")) {//成功
            imageView.setImageResource(ResourceUtil.getMipmapId(context, "yyxx_ui_tips_success"));
        } else {//失败
            imageView.setImageResource(ResourceUtil.getMipmapId(context, "yyxx_ui_tips_error"));
        }
        // In a constructor this field is still null, so each CustomToast gets its own Toast.
        if (toast == null) {
            toast = new Toast(context);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * 显示Toast
     */
    public void show() {
        toast.show();
    }
}
