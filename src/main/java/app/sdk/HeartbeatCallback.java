/*
 * Logs whether a periodic heartbeat online-status report succeeded. Result code 1 counts as
 * success and any other code as failure; no other action is taken.
 */
package app.sdk;

import cn.evmevex.commsdk.base.entity.ResultInfo;
import cn.evmevex.commsdk.base.internal.IRequestCallback;
import cn.evmevex.commsdk.base.utils.Logger;

class HeartbeatCallback implements IRequestCallback<ResultInfo> {

    HeartbeatCallback(HeartbeatTask task) {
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
