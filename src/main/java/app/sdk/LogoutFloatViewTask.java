/*
 * Runnable posted to the UI thread that logs out the float view for the shared activity.
 */
package app.sdk;

import app.loading.indicator.FloatViewManager;

class LogoutFloatViewTask implements Runnable {

    LogoutFloatViewTask(SdkFeatureImpl feature) {
    }

    @Override
    public void run() {
        FloatViewManager.getInstance(SdkFeatureImpl.activity).logout();
    }
}
