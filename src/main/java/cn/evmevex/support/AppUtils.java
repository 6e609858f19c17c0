/*
 * Reads the current resource configuration to tell whether the context is shown in landscape
 * orientation.
 */
package cn.evmevex.support;

import android.content.Context;
import android.content.res.Configuration;

public class AppUtils {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
