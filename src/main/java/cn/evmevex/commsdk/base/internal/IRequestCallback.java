/*
 * SdkRequest calls it exactly once per request, with code -1 on failure.
 */
package cn.evmevex.commsdk.base.internal;

import cn.evmevex.commsdk.base.entity.ResultInfo;

/**
 * Receives the server's answer on the main thread.
 */
public interface IRequestCallback<T extends ResultInfo> {
    void onResponse(T resultInfo);
}
