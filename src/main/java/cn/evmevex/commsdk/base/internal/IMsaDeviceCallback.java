/*
 * Passed to IFeature.initMsaDeviceIds, which takes a Context rather than an Activity.
 */
package cn.evmevex.commsdk.base.internal;

/**
 * Receives the device identifier once it is known.
 */
public interface IMsaDeviceCallback {
    void onResult(String deviceId);
}
