/*
 * Hands every download started in the payment page to the system as an ACTION_VIEW intent for its
 * URL, so another app handles the file and nothing downloads inside the dialog.
 */
package app.agreement;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class PayDownloadListener implements DownloadListener {
    final PayDialog dialog;

    PayDownloadListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
