/*
 * Reads Settings.Secure.ANDROID_ID through the context's content resolver and passes it straight
 * to the callback, on the calling thread.
 */
package msa;

import android.content.Context;
import android.provider.Settings;

import cn.evmevex.commsdk.base.internal.IMsaDeviceCallback;

/**
 * Hands the game the device identifier that Android itself offers.
 */
public class MsaDeviceIdManager {

    public static void getDeviceIds(Context context, IMsaDeviceCallback callback) {
        callback.onResult(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
