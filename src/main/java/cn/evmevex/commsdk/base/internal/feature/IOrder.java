/*
 * The payment entry point: startPay takes the game's SdkOrderInfo and reports the outcome through
 * resultCallback.
 */
package cn.evmevex.commsdk.base.internal.feature;

import android.app.Activity;

import cn.evmevex.commsdk.base.entity.SdkOrderInfo;
import cn.evmevex.commsdk.base.internal.ICallback;

public interface IOrder {
    void startPay(Activity activity, SdkOrderInfo sdkOrderInfo, ICallback resultCallback);

    String getChannelOrderExt();
}
