package account.ui;

import app.notice.CustomToast;
import cn.evmevex.commsdk.base.internal.ICallback;

/**
 * RetrievePwdFragment 中提交回调监听
 */
class ResetSuccessCallback implements ICallback {
    final RetrievePwdFragment owner;

    ResetSuccessCallback(RetrievePwdFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResult(int code, String msg) {
        // The screen closed before the answer came: there is nothing left to close or show on.
        if (owner.getActivity() == null) return;
        // 1 表示成功
        if (code == 1) {
            new CustomToast(owner.getActivity(), "green", msg).show();
            // After a successful reset msg shows as a green toast and the account login page
            // opens.
            owner.loginActivity.showFragment("UserAccountLoginFragment", null);
        } else {
            new CustomToast(owner.getActivity(), "error", msg).show();
        }
    }
}
