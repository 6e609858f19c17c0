/*
 * Resumes login once the real-name dialog is dismissed, by calling the feature's onLoginSuccess.
 */
package app.sdk;

import app.agreement.DismissCallback;

class RealNameCallback implements DismissCallback {

    final SdkFeatureImpl feature;

    RealNameCallback(SdkFeatureImpl feature) {
        this.feature = feature;
    }

    @Override
    public void onDismissed() {
        feature.onLoginSuccess();
    }
}
