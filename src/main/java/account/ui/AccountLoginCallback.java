package account.ui;

import app.notice.CustomToast;
import app.sdk.SdkFeatureImpl;
import cn.evmevex.commsdk.base.internal.ICallback;

class AccountLoginCallback implements ICallback {
    final AccountLoginFragment fragment;

    AccountLoginCallback(AccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Result 1 means success: the login screen closes, then the real-name check runs. If the
     * activity is already finishing or gone, neither step runs. Any other result shows the message
     * as an error toast, unless the activity is gone.
     */
    public void onResult(int result, String msg) {
        if (fragment.getActivity() == null) return;
        if (result == 1) {
            if (!this.fragment.getActivity().isFinishing()) {
                this.fragment.getActivity().finish();
                SdkFeatureImpl.getInstance(fragment.getActivity()).checkRealNameThenLogin();
            }
        } else {
            new CustomToast(fragment.getActivity(), "error", msg).show();
        }

    }
}
