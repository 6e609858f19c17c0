/*
 * Runnable posted to the UI thread that tears down the float view tied to the SDK's shared
 * activity.
 */
package app.sdk;

import app.loading.indicator.FloatViewManager;

class DestroyFloatViewTask implements Runnable {

    DestroyFloatViewTask(SdkFeatureImpl feature) {
    }

    @Override
    public void run() {
        FloatViewManager.getInstance(SdkFeatureImpl.activity).destroy();
    }
}
