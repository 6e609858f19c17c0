/*
 * Final step of the post-payment order query that OrderQueryRunnable starts: it forwards the
 * response's code and data to the PayDialog's ICallback, which it reaches through that runnable.
 */
package app.agreement;

import cn.evmevex.commsdk.base.entity.ResultInfo;
import cn.evmevex.commsdk.base.internal.IRequestCallback;

class OrderQueryCallback implements IRequestCallback {
    final OrderQueryRunnable owner;

    OrderQueryCallback(OrderQueryRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ResultInfo resultInfo) {
        owner.dialog.callback.onResult(resultInfo.code, resultInfo.data);
    }
}
