/*
 * Implements IShare by loading the platform ShareSdkBridge class by name, so sharing works only
 * when that class can be loaded. The bridge is built once through its Context constructor and
 * stored in ShareReflector. Each IShare method returns early when no bridge exists. Otherwise it
 * calls the bridge method with the same name and parameter types through ShareReflector.invoke.
 */
package share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.evmevex.commsdk.base.entity.ShareSdkInfo;
import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.base.internal.feature.IShare;
import cn.evmevex.commsdk.base.utils.Logger;

public class ShareManager implements IShare {

    private static ShareManager instance;

    private Object bridge;

    /**
     * Reuses ShareReflector.target when it is already set, so a second ShareManager shares the
     * same bridge. If construction throws, the bridge stays null.
     */
    private Object createBridge(Context context) {
        if (bridge == null) {
            // the bridge instance is shared through ShareReflector and created only once
            if (ShareReflector.target == null) {
                try {
                    ShareReflector.targetClass = Class.forName("cn.evmevex.commsdk.merge.platform.share.ShareSdkBridge");
                    ShareReflector.target = ShareReflector.targetClass.getDeclaredConstructor(Context.class).newInstance(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            bridge = ShareReflector.target;
        }
        return bridge;
    }

    public static ShareManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager(context);
                }
            }
        }
        return instance;
    }

    public ShareManager(Context context) {
        bridge = createBridge(context);
    }


    @Override
    public void shareSdkInit(Activity activity) {
        // Only this method logs when sharing is unavailable; the other two return without a
        // message.
        if (bridge == null) {
            Logger.e("The sharing function is not enabled.");
            return;
        }
        ShareReflector.invoke("shareSdkInit", new Class[]{Activity.class}, new Object[]{activity});
    }

    @Override
    public void shareToSdk(final Activity activity, final ShareSdkInfo shareSdkInfo, final ICallback callback) {
        if (bridge == null) {
            return;
        }
        ShareReflector.invoke("shareToSdk", new Class[]{Activity.class, ShareSdkInfo.class, ICallback.class},
                new Object[]{activity, shareSdkInfo, callback});
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (bridge == null) {
            return;
        }
        // The int parameters are declared as int.class so getMethod matches primitive signatures,
        // and Method.invoke unboxes the boxed Integer arguments.
        ShareReflector.invoke("onActivityResult", new Class[]{Activity.class, int.class, int.class, Intent.class},
                new Object[]{activity, requestCode, resultCode, data});
    }
}
