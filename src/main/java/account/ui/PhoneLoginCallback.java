/*
 * Receives the SMS login result for PhoneLoginFragment. Success closes the screen and runs the
 * real-name check, and failure shows the message as an error toast. A new-user answer opens the
 * set-password fragment with the phone and code. Each handler returns at once if the fragment's
 * activity is gone.
 */
package account.ui;

import android.app.Activity;
import android.os.Bundle;

import app.notice.CustomToast;
import app.sdk.SdkFeatureImpl;
import cn.evmevex.commsdk.base.internal.PhoneLoginCallBack;

class PhoneLoginCallback implements PhoneLoginCallBack {
    final PhoneLoginFragment fragment;
    /**
     * The activity captured at click time, used for the real-name check after the fragment's own
     * activity has been finished.
     */
    final Activity activity;
    final String account;
    final String code;

    PhoneLoginCallback(PhoneLoginFragment fragment, Activity activity , String account, String code) {
        this.fragment = fragment;
        this.activity  = activity ;
        this.account = account;
        this.code = code;
    }

    public void onPhoneLoginSuccess(String accountInfo) {
        // The screen closed before the answer came: there is nothing left to close or show on.
        if (fragment.getActivity() == null) return;
        if (!fragment.getActivity().isFinishing()) {
            fragment.getActivity().finish();
            SdkFeatureImpl.getInstance(activity).checkRealNameThenLogin();
        }

    }

    public void onPhoneLoginFailed(String msg) {
        if (fragment.getActivity() == null) return;
        new CustomToast(fragment.getActivity(), "error", msg).show();
    }

    public void onPhoneNewLogin() {
        if (fragment.getActivity() == null) return;
        // The keys must match what the target fragment reads; PhoneRegisterSetPwdFragment reads
        // account and code from its arguments.
        Bundle bundle = new Bundle();
        bundle.putString("account", this.account);
        bundle.putString("code", this.code);
        this.fragment.loginActivity.showFragment("UserPhoneLoginSetpwdFragment", bundle);
    }
}
