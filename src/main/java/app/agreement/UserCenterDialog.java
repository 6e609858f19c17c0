/*
 * Shows a URL in a non-cancelable WebView dialog. It picks a portrait or landscape layout and,
 * from Android P on, draws edge to edge into the display cutout. onCreate must set the layout
 * before any findViewById, then applies the window flags. It wires the close button to
 * WebDialogCloseListener and the page to UrlOverrideWebViewClient and UserCenterDownloadListener,
 * and loads the URL last. Unlike LoadingWebDialog it shows no loading spinner and leaves the
 * window gravity unchanged.
 */
package app.agreement;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.support.AppUtils;
import web.bridge.WebJsInterface;

public class UserCenterDialog extends BaseWebDialog {
    Context context;
    WebView webView;
    private String url;
    private WebSettings settings;

    public UserCenterDialog(Context context, int theme, String url) {
        super(context, theme);
        this.context = context;
        this.url = url;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isLandscape = AppUtils.isLandscape(context);
        // Portrait shares LoadingWebDialog's portrait layout while landscape uses a different one.
        // Both must contain wb_user_info and close_btn, because the lookups below assume them.
        if (!isLandscape){
            setContentView(ResourceUtil.getLayoutId(context, "yyxx_ui_usercenter_portait_dialog"));
        }else{
            setContentView(ResourceUtil.getLayoutId(context, "yyxx_ui_email_dialog"));
        }
        //设置全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //设置Layout UI
            Window window = getWindow();
            // These flags let content extend under the status bar with stable insets, while the
            // window draws the system bar backgrounds itself.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // 刘海区的使用规则，Android P 以上正式版才可以使用
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The edited attributes are written back so the short-edges cutout mode takes effect.
            getWindow().setAttributes(lp);
        }
        // The back key and outside taps are ignored, so only the close button ends the dialog.
        setCancelable(false);

        webView = findViewById(ResourceUtil.getId(context, "wb_user_info"));
        ImageView close = findViewById(ResourceUtil.getId(context, "close_btn"));
        close.setOnClickListener(new WebDialogCloseListener(this));


        settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);//支持JS
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.addJavascriptInterface(new WebJsInterface(this), "yyrhsdk");
        webView.setWebViewClient(new UrlOverrideWebViewClient(this));
        webView.setDownloadListener(new UserCenterDownloadListener(this));
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Making both the background color and its alpha transparent lets the dialog layout show
        // through behind the page.
        webView.getBackground().setAlpha( 0 );
        webView.loadUrl(url);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
