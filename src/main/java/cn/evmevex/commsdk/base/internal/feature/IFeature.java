/*
 * The calls the game makes on the SDK, each taking the game's Activity except logout and
 * initMsaDeviceIds, which takes a Context. As the example game shows, initialize and
 * initializeSuccess come before login, and results reach the game through ICallback.
 */
package cn.evmevex.commsdk.base.internal.feature;

import android.app.Activity;
import android.content.Context;

import cn.evmevex.commsdk.base.entity.SdkRoleInfo;
import cn.evmevex.commsdk.base.entity.ShareSdkInfo;
import cn.evmevex.commsdk.base.entity.bean.InitBean;
import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.base.internal.IMsaDeviceCallback;

import org.json.JSONObject;

/**
 * What the game calls on the SDK besides the lifecycle, the application hooks and payment.
 */
public interface IFeature {
    void initialize(Activity activity, ICallback callback);

    void initializeSuccess(Activity activity, int initFlag);

    void setLogoutListener(Activity activity, ICallback callback);

    /**
     * The callback receives the login's result code and message.
     */
    void login(Activity activity, InitBean initBean, ICallback callback);

    String getChannelOcfg(Activity activity);

    void shareToSdk(Activity activity, ShareSdkInfo shareSdkInfo, ICallback callback);

    void logout();

    boolean hasExitView(Activity activity);

    void openExitView(Activity activity, ICallback callback);

    void uploadRoleInfo(Activity activity, String extendData, SdkRoleInfo sdkRoleInfo);

    void reportGameEvent(Activity activity, String eventName, JSONObject eventData);

    void initMsaDeviceIds(Context context, IMsaDeviceCallback callback);
}
