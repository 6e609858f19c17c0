/*
 * PayDialog.dismiss posts this runnable five seconds after closing. It asks SdkRequest to query
 * the order with the order's query params, and OrderQueryCallback receives the reply.
 */
package app.agreement;

import cn.evmevex.commsdk.core.network.SdkRequest;

class OrderQueryRunnable implements Runnable {
    final PayDialog dialog;

    OrderQueryRunnable(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        SdkRequest.getInstance().queryOrder(dialog.context, null, dialog.orderInfo.getQuery_params(), new OrderQueryCallback(this));
    }
}
