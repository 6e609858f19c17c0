package account.ui;

import app.notice.CustomToast;
import app.sdk.SdkFeatureImpl;
import cn.evmevex.commsdk.base.internal.ICallback;

/**
 * Receives the account login result for SwitchAccountFragment. Code 1 means success; any other
 * code shows the message as an error toast.
 */
class LoginResultCallback implements ICallback {
    final SwitchAccountFragment owner;

    LoginResultCallback(SwitchAccountFragment ownerFragment) {
        owner = ownerFragment;
    }

    @Override
    public void onResult(int code, String message) {
        // The screen closed before the answer came: there is nothing left to close or show on.
        if (owner.getActivity() == null) return;
        // code: 1 success
        if (code == 1) {
            if (!owner.getActivity().isFinishing()) {
                // 登录成功, 需要关闭 activity
                owner.getActivity().finish();
                // finish() only requests closing, so getActivity() still returns the same activity
                // here.
                SdkFeatureImpl.getInstance(owner.getActivity()).checkRealNameThenLogin();
            }
        } else {
            new CustomToast(owner.getActivity(), "error", message).show();
        }
    }
}
