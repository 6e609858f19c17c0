package account.ui;

import app.notice.CustomToast;
import cn.evmevex.commsdk.base.internal.ICallback;

class GetCodeCallback implements ICallback {
    final PhoneLoginFragment fragment;

    GetCodeCallback(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Result 1 means the code was sent. The countdown then blocks a new request for 60 s. On
     * failure the message is shown as an error toast.
     */
    public void onResult(int result, String msg) {
        // The screen closed before the answer came: no countdown to start, nothing to show on.
        if (fragment.getActivity() == null) return;
        if (result == 1) {
            // 获取到了动态码，开始倒计时
            PhoneLoginFragment.startCountDown(this.fragment);
        } else {
            // 获取动态码失败
            new CustomToast(fragment.getActivity(), "error", msg).show();
        }

    }
}
