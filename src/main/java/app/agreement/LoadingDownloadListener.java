/*
 * Gives LoadingWebDialog the download handling of DownloadStartListener unchanged.
 */
package app.agreement;

class LoadingDownloadListener extends DownloadStartListener {

    LoadingDownloadListener(LoadingWebDialog dialog) {
        super(dialog);
    }
}
