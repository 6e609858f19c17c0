/*
 * Same page handling as LoadingWebViewClient, but for a WebDialog: it hides the dialog's loading
 * spinner when a page finishes and stops non-web URLs from loading in the WebView.
 */
package app.agreement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

class SchemeWebViewClient extends WebViewClient {
    final WebDialog dialog;

    SchemeWebViewClient(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        dialog.loadingView.clearAnimation();
        dialog.loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(!url.startsWith("http:") && !url.startsWith("https")){
            if (url.startsWith("mqqwpa://")) {
                try {
                    // URI_INTENT_SCHEME parses the link as an intent URI. The component and
                    // selector are then cleared, so only the action, data and category pick the
                    // target activity.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    dialog.context.startActivity(intent);
                } catch (URISyntaxException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Runs even when parsing or launching fails, moving the WebView back to the page
                // that held the link.
                dialog.webView.goBack();
            }
            return true;
        }else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
