/*
 * Filters navigation in UserCenterDialog's web view. http and https links load normally, mqqwpa
 * links go to an external activity, and every other scheme is blocked.
 */
package app.agreement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

class UrlOverrideWebViewClient extends WebViewClient {
    final UserCenterDialog dialog;

    UrlOverrideWebViewClient(UserCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The second test has no colon, so any url beginning with https passes, such as "https-x".
        // A url like "tel:1" starts with neither and reaches the blocking return true.
        if (!url.startsWith("http:") && !url.startsWith("https")) {
            if (url.startsWith("mqqwpa://")) {
                try {
                    // A parse failure or a missing chat app is only logged; the page still goes
                    // back and the load is still blocked.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // Adding BROWSABLE and clearing the component and selector leave the system to
                    // pick a browsable handler instead of one named in the url.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    dialog.context.startActivity(intent);
                } catch (URISyntaxException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dialog.webView.goBack();
                return true;
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
