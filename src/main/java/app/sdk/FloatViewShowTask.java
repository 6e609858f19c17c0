/*
 * Runnable posted to the UI thread that shows the float view for the SDK's shared activity.
 */
package app.sdk;

import app.loading.indicator.FloatViewManager;

class FloatViewShowTask implements Runnable {

    FloatViewShowTask(SdkFeatureImpl feature) {
    }

    @Override
    public void run() {
        FloatViewManager.getInstance(SdkFeatureImpl.activity).show();
    }
}
