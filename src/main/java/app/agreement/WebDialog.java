/*
 * Shows a url in a dialog with a spinning loading image and an optional close button. All view
 * setup happens in onCreate, so the web view, close button and loading view stay null until Dialog
 * runs onCreate on first create or show. The page gets JavaScript, DOM storage, file access, no
 * cache, a bridge object, a custom client and a download listener. dismiss() runs the normal
 * dismissal first and then notifies dismissListener, if one was given.
 */
package app.agreement;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.support.AppUtils;
import web.bridge.WebJsInterface;

public class WebDialog extends BaseWebDialog {
    private String url;
    /**
     * The short constructor leaves this null, and dismiss then skips it.
     */
    public DismissCallback dismissListener;
    private boolean hideCloseButton = false;
    WebView webView;
    private WebSettings webSettings;
    Context context;
    ImageView loadingView;

    public WebDialog(Context context, int theme, String url) {
        super(context, theme);
        this.context = context;
        this.url = url;
    }

    public WebDialog(Context context, int theme, String url, DismissCallback callback, boolean hideClose) {
        super(context, theme);
        this.context = context;
        this.url = url;
        dismissListener = callback;
        hideCloseButton = hideClose;
    }

    private ImageView closeButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(context, "yyxx_ui_webview_common_dialog"));
        // On Android 9 and later the layout extends under the system bars and into the short-edge
        // display cutout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
        // Back presses do not close this dialog.
        setCancelable(false);
        if (!AppUtils.isLandscape(context)) {
            LinearLayout rootLayout = findViewById(ResourceUtil.getId(context, "ll_webview_common"));
            rootLayout.setScaleX(0.9f);
            rootLayout.setScaleY(0.9f);
        }
        webView = findViewById(ResourceUtil.getId(context, "wb_user_info"));
        closeButton = findViewById(ResourceUtil.getId(context, "close_btn"));

        //设置加载中图片效果
        loadingView = findViewById(ResourceUtil.getId(context,"yyxx_ui_loading"));
        Animation rotate = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context,"yyxx_ui_rotate_anim"));
        loadingView.startAnimation(rotate);


        closeButton.setOnClickListener(new CloseClickListener(this));

        // The click listener stays attached; hiding only removes the button from the layout.
        if (hideCloseButton) {
            closeButton.setVisibility(View.GONE);
        }
        webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Pages reach the bridge object under the name yyrhsdk.
        webView.addJavascriptInterface(new WebJsInterface(this), "yyrhsdk");

        webView.setWebViewClient(new SchemeWebViewClient(this));

        webView.setDownloadListener(new DownloadStartListener(this));

        // A clear colour and zero alpha let the dialog's own background show behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);

        webView.loadUrl(url);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }
}
