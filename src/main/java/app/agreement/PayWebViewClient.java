/*
 * Routes links in the payment WebView: web URLs load normally, two yyrhsdk URLs close the dialog,
 * other yyrhsdk URLs are ignored, and any other scheme is handed to an outside app.
 */
package app.agreement;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient{
    final PayDialog dialog;
    PayWebViewClient(PayDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only the first five characters are compared, so "https" matches without its colon.
        String prefix = url.substring(0, 5);
        if(prefix.equals("http:") || prefix.equals("https")){

            return super.shouldOverrideUrlLoading(view, url);
        }else if(url.equals("yyrhsdk://pay_close")){
            dialog.dismiss();
            return true;
        }else if(url.equals("yyrhsdk://pay_success")){
            dialog.dismiss();
            return true;
        }else{
            if(url.startsWith("yyrhsdk")) return true;

            // Any failure to start an activity for the URL is swallowed, and the method still
            // returns true below.
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                dialog.context.startActivity(intent);
            } catch (Exception e){

            }
        }

        return true;

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

    }
}
