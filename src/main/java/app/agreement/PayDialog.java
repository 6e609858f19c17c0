/*
 * Opens the order's payment page in a WebView dialog and, after the dialog is dismissed, schedules
 * an order query whose result reaches the caller's ICallback. onCreate builds the view, attaches
 * the bridge and clients, and loads getPay_web_url. The close image and PayWebViewClient's
 * pay_close and pay_success links all end in dismiss. dismiss posts an OrderQueryRunnable five
 * seconds later when query params are present. OrderQueryCallback then passes the response's code
 * and data to callback.
 */
package app.agreement;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evmevex.commsdk.base.entity.SdkOrderInfo;
import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.support.AppUtils;
import web.bridge.WebJsInterface;

public class PayDialog extends BaseWebDialog implements View.OnClickListener{
    /**
     * context, callback and orderInfo are package-private because OrderQueryRunnable,
     * OrderQueryCallback, PayWebViewClient and PayDownloadListener read them.
     */
    Context context;
    ICallback callback;
    SdkOrderInfo orderInfo;
    private WebSettings settings;
    private WebView webView;

    public PayDialog(Context context, int theme, SdkOrderInfo orderInfo, ICallback callback) {
        super(context, theme);
        this.context = context;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(context, "yyxx_ui_p_webview"));
        boolean isLandscape = AppUtils.isLandscape(context);
        if (!isLandscape){
            // In portrait the content root is scaled to 90% in both directions; landscape keeps
            // full size.
            LinearLayout ll = findViewById(ResourceUtil.getId(context, "ll_p_wb"));
            ll.setScaleX(0.9f);
            ll.setScaleY(0.9f);
        }

        ImageView iv_reback_close = findViewById(ResourceUtil.getId(context, "iv_reback_close"));
        iv_reback_close.setOnClickListener(this);

        webView = findViewById(ResourceUtil.getId(context, "wb_with_xd"));

        settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);//启用JS
        // Lets page script open windows without a user gesture; a plain WebChromeClient is also
        // set below.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);

        webView.addJavascriptInterface(new WebJsInterface(this), "yyrhsdk");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new PayWebViewClient(this));
        webView.setDownloadListener(new PayDownloadListener(this));
        webView.loadUrl(orderInfo.getPay_web_url());
    }



    @Override
    public void onClick(View v) {
        // The ids are compared because this dialog is itself the click listener; only the close
        // image is registered here.
        if (v.getId() == ResourceUtil.getId(context, "iv_reback_close")) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // TextUtils.isEmpty treats null and "" alike, so with no query params nothing is scheduled
        // and dismiss never leads to a callback.
        if (!TextUtils.isEmpty(orderInfo.getQuery_params())) {
            // new Handler() binds to the calling thread's Looper, so dismiss must run on a Looper
            // thread such as the UI thread. For example, a close at t=0 runs the query at t=5 s.
            new Handler().postDelayed(new OrderQueryRunnable(this), 5000);
        }

    }
}
