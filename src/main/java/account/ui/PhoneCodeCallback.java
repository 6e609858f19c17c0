package account.ui;

import app.notice.CustomToast;
import cn.evmevex.commsdk.base.internal.ICallback;

/**
 * PhoneRegisterFragment 中获取验证码回调监听
 */
class PhoneCodeCallback implements ICallback {
    final PhoneRegisterFragment owner;

    PhoneCodeCallback(PhoneRegisterFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResult(int code, String msg) {
        // The screen closed before the answer came: no countdown to start, nothing to show on.
        if (owner.getActivity() == null) return;
        // 1 表示成功
        if (code == 1) {
            // Only result code 1 starts the resend countdown. Any other code shows msg as an error
            // toast.
            PhoneRegisterFragment.startCountDown(owner);
        } else {
            new CustomToast(owner.getActivity(), "error", msg).show();
        }
    }
}
