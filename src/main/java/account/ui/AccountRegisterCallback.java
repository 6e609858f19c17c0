package account.ui;

import app.notice.CustomToast;
import app.sdk.SdkFeatureImpl;
import cn.evmevex.commsdk.base.internal.ICallback;

/**
 * AccountRegisterFragment 中注册回调监听
 */
class AccountRegisterCallback implements ICallback {
    final AccountRegisterFragment owner;

    AccountRegisterCallback(AccountRegisterFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResult(int code, String msg) {
        // The screen closed before the answer came: there is nothing left to close or show on.
        if (owner.getActivity() == null) return;
        // 1 表示成功
        if (code == 1) {
            // On success the activity closes and login continues with the real-name check. Once
            // the activity is finishing, a repeat success result does nothing.
            if (!owner.getActivity().isFinishing()) {
                owner.getActivity().finish();
                SdkFeatureImpl.getInstance(owner.getActivity()).checkRealNameThenLogin();
            }
        } else {
            new CustomToast(owner.getActivity(), "error", msg).show();
            // On failure a fresh random name replaces the rejected one, e.g. "aBc1234567".
            owner.accountEdit.setText(AccountRegisterFragment.generateAccount(7));
        }
    }
}
