/*
 * Runnable run at a fixed rate by the heartbeat worker. Each run logs, then sends an online-status
 * report with action "2" and the current session's rn_si, and hands the response to
 * HeartbeatCallback.
 */
package app.sdk;

import cn.evmevex.commsdk.base.utils.Logger;
import cn.evmevex.commsdk.core.entity.SdkLoginInfo;
import cn.evmevex.commsdk.core.network.SdkRequest;

class HeartbeatTask implements Runnable {

    HeartbeatTask(SdkFeatureImpl feature) {
    }

    @Override
    public void run() {
        Logger.i(" ------ 用户角色心跳 ------");
        SdkRequest.getInstance().uploadUserOnlineAction(SdkFeatureImpl.activity, "2", SdkLoginInfo.getInstance().rn_si, new HeartbeatCallback(this));
    }
}
