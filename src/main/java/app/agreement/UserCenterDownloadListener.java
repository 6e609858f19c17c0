/*
 * Gives UserCenterDialog the download handling of DownloadStartListener unchanged.
 */
package app.agreement;

class UserCenterDownloadListener extends DownloadStartListener {

    UserCenterDownloadListener(UserCenterDialog dialog) {
        super(dialog);
    }
}
