/*
 * Wraps the caller's pay callback and turns the pay dialog's raw result into one of three outcomes
 * for the caller. Only a completed order is also reported to the ad channel, after the caller has
 * been told of success.
 */
package app.sdk;

import android.app.Activity;

import ad.AdChannelManager;
import cn.evmevex.commsdk.base.entity.SdkOrderInfo;
import cn.evmevex.commsdk.base.internal.ICallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultCallback implements ICallback {
    final ICallback callback;

    final Activity activity;

    final SdkOrderInfo orderInfo;

    PayResultCallback(SdkFeatureImpl feature, ICallback callback, Activity activity, SdkOrderInfo orderInfo) {
        this.callback = callback;
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onResult(int code, String message) {
        if (code == 1) {
            try {
                // For a message like {"order_status":1}, the caller gets 1 and the ad channel
                // records the payment. A missing or different status gives -1. A message that is
                // not JSON is only printed, so the caller then gets no result at all.
                if (new JSONObject(message).optInt("order_status", 0) == 1) {
                    callback.onResult(1, "支付成功");
                    AdChannelManager.getInstance(activity).payAsync(activity, orderInfo);
                } else {
                    callback.onResult(-1, "支付取消");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Any code other than 1 reaches the caller as 400.
            callback.onResult(400, "订单查询失败");
        }
    }
}
