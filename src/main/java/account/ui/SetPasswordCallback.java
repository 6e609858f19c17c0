package account.ui;

import android.app.Activity;

import app.notice.CustomToast;
import app.sdk.SdkFeatureImpl;
import cn.evmevex.commsdk.base.internal.ICallback;

class SetPasswordCallback implements ICallback {
    final PhoneRegisterSetPwdFragment fragment;
    final Activity activity;

    SetPasswordCallback(PhoneRegisterSetPwdFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity= activity;
    }

    /**
     * Result 1 closes the screen, then runs the real-name check with the activity captured at
     * click time. If the activity is already finishing or gone, neither step runs. Otherwise the
     * message is shown as an error toast, unless the activity is gone.
     */
    public void onResult(int result, String msg) {
        if (fragment.getActivity() == null) return;
        if (result == 1) {
            if (!this.fragment.getActivity().isFinishing()) {
                this.fragment.getActivity().finish();
                SdkFeatureImpl.getInstance(activity).checkRealNameThenLogin();
            }
        } else {
            new CustomToast(fragment.getActivity(), "error", msg).show();
        }

    }
}
