/*
 * Reports an auto-login result to the builder's listener, onConfirm for code 1 and onCancel for
 * any other code, then quits the task's looper so that its run method returns.
 */
package app.agreement;

import cn.evmevex.commsdk.base.internal.ICallback;

class AutoLoginCallback implements ICallback {
    final AutoLoginTask task;

    AutoLoginCallback(AutoLoginTask task) {
        this.task = task;
    }

    @Override
    public void onResult(int code, String msg) {
        if (code == 1) {
            task.builder.loginListener.onConfirm();
        } else {
            task.builder.loginListener.onCancel();
        }
        task.looper.quitSafely();
    }
}
