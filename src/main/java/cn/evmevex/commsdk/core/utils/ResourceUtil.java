/*
 * Each getter looks up a resource by type and name in the app's package; for example,
 * getId(context, "cb_register") finds id/cb_register. Resources.getIdentifier returns 0 when
 * nothing matches, so a wrong name fails only where that 0 is used.
 */
package cn.evmevex.commsdk.core.utils;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the host's package, so the SDK needs no R class of its own.
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdByName(context, "layout", name);
    }

    public static int getId(Context context, String name) {
        return getIdByName(context, "id", name);
    }

    public static int getStringId(Context context, String name) {
        return getIdByName(context, "string", name);
    }

    public static int getMipmapId(Context context, String name) {
        return getIdByName(context, "mipmap", name);
    }

    public static int getStyleId(Context context, String name) {
        return getIdByName(context, "style", name);
    }

    public static int getAnimId(Context context, String name) {
        return getIdByName(context, "anim", name);
    }

    private static int getIdByName(Context context, String type, String name) {
        // context.getPackageName() makes the lookup follow the app's package, so the SDK's
        // resources must be merged into it.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
