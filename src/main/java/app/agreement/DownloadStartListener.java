/*
 * Sends every download a web dialog starts to whichever app handles viewing its URL.
 */
package app.agreement;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download the page starts to the browser, as PayDownloadListener does for the pay page.
 */
class DownloadStartListener implements DownloadListener {
    final BaseWebDialog dialog;

    DownloadStartListener(BaseWebDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only the URL is used; user agent, disposition, MIME type and length are ignored, and the
     * dialog stays open.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
