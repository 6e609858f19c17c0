/*
 * Sharing hooks; onActivityResult takes the same arguments as ILifeCycle's, so the activity's
 * result can be forwarded to it.
 */
package cn.evmevex.commsdk.base.internal.feature;

import android.app.Activity;
import android.content.Intent;

import cn.evmevex.commsdk.base.entity.ShareSdkInfo;
import cn.evmevex.commsdk.base.internal.ICallback;

public interface IShare {
    void shareSdkInit(Activity activity);

    void shareToSdk(Activity activity, ShareSdkInfo shareSdkInfo, ICallback callback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
