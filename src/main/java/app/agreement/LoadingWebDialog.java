/*
 * Shows a URL in a non-cancelable WebView dialog with a spinning loading image that stays until a
 * page finishes. onCreate picks a portrait or landscape layout and finds its views by resource
 * name through ResourceUtil. It then starts the spinner, configures the WebView and attaches the
 * bridge, client and download listener, loading the URL last. LoadingWebViewClient hides the
 * spinner and DestroyClickListener tears the WebView down on close. Both reach into the
 * package-private webView, loadingView and context fields, so onCreate must assign them before any
 * page event or click can arrive.
 */
package app.agreement;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.support.AppUtils;
import web.bridge.WebJsInterface;

public class LoadingWebDialog extends BaseWebDialog {
    /**
     * Package-private because LoadingWebViewClient starts outside activities from this context.
     */
    Context context;
    WebView webView;
    private String url;
    private WebSettings settings;
    ImageView loadingView;

    public LoadingWebDialog(Context context, int theme, String url) {
        super(context, theme);
        this.context = context;
        this.url = url;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isLandscape = AppUtils.isLandscape(context);
        // Portrait uses one layout with the window centered; landscape uses another layout with
        // the window pinned to the left edge.
        if (!isLandscape){
            setContentView(ResourceUtil.getLayoutId(context, "yyxx_ui_usercenter_portait_dialog"));
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }else{
            setContentView(ResourceUtil.getLayoutId(context, "yyxx_ui_usercenter_dialog"));
            getWindow().getAttributes().gravity = Gravity.LEFT;
        }
        // The back key and outside taps do nothing, so the close button is the only way to end the
        // dialog.
        setCancelable(false);

        webView = findViewById(ResourceUtil.getId(context, "wb_user_info"));
        ImageView close = findViewById(ResourceUtil.getId(context, "close_btn"));
        close.setOnClickListener(new DestroyClickListener(this));

        loadingView = findViewById(ResourceUtil.getId(context, "yyxx_ui_loading"));
        Animation anim = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context, "yyxx_ui_rotate_anim"));
        loadingView.startAnimation(anim);

        settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);//支持JS
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.addJavascriptInterface(new WebJsInterface(this), "yyrhsdk");
        webView.setWebViewClient(new LoadingWebViewClient(this));
        webView.setDownloadListener(new LoadingDownloadListener(this));
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha( 0 );
        // The load runs only after the client and download listener are set, so the first page's
        // finish and link callbacks reach them.
        webView.loadUrl(url);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
