/*
 * Logs the outcome of the online-status report that logout sends with action "0". Code 1 counts as
 * success; the feature argument is ignored.
 */
package app.sdk;

import cn.evmevex.commsdk.base.entity.ResultInfo;
import cn.evmevex.commsdk.base.internal.IRequestCallback;
import cn.evmevex.commsdk.base.utils.Logger;

class LogoutOnlineCallback implements IRequestCallback<ResultInfo> {

    LogoutOnlineCallback(SdkFeatureImpl feature) {
    }

    @Override
    public void onResponse(ResultInfo resultInfo) {
        if (resultInfo.code == 1) {
            Logger.i("上报角色在线状态成功");
        } else {
            Logger.i("上报角色在线状态失败");
        }
    }
}
