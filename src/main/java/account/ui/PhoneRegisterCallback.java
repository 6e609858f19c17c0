package account.ui;

import app.notice.CustomToast;
import cn.evmevex.commsdk.base.internal.ICallback;

/**
 * PhoneRegisterFragment 中注册回调监听
 */
class PhoneRegisterCallback implements ICallback {
    final PhoneRegisterFragment owner;

    PhoneRegisterCallback(PhoneRegisterFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResult(int code, String msg) {
        // The screen closed before the answer came: there is nothing left to close or show on.
        if (owner.getActivity() == null) return;
        // 1 表示成功
        if (code == 1) {
            new CustomToast(owner.getActivity(), "green", msg).show();
            // On success msg shows as a green toast and the account login page opens. On failure
            // the form stays as it is.
            owner.loginActivity.showFragment("UserAccountLoginFragment", null);
        } else {
            new CustomToast(owner.getActivity(), "error", msg).show();
        }
    }
}
