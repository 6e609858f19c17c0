package app.sdk;

import app.agreement.DismissCallback;

class RealNameCallback implements DismissCallback {

    final SdkFeatureImpl login;

    RealNameCallback(SdkFeatureImpl feature) {
        this.login = feature;
    }

    /**
     * Login continues to onLoginSuccess on every dismissal of the real-name dialog.
     */
    @Override
    public void onDismissed() {
        login.onLoginSuccess();
    }
}
