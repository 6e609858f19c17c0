/*
 * Drives the get-code button during a countdown: each tick shows the whole seconds left, and on
 * finish the button is enabled again with its normal label.
 */
package account.ui;

import android.os.CountDownTimer;

import cn.evmevex.commsdk.core.utils.ResourceUtil;

// 倒计时
class CodeCountDownTimer extends CountDownTimer {
    final PhoneLoginFragment fragment;

    public CodeCountDownTimer(PhoneLoginFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    /**
     * The milliseconds left: integer division floors it, so 59400 ms shows "59s".
     */
    public void onTick(long millisUntilFinished) {
        this.fragment.getCodeButton.setText(millisUntilFinished / 1000L + "s");
    }

    public void onFinish() {
        this.fragment.getCodeButton.setEnabled(true);
        // setText with an int takes a string resource id, here looked up by name.
        this.fragment.getCodeButton.setText(ResourceUtil.getStringId(this.fragment.getActivity(), "yyxx_ui_get_phone_code"));
    }
}
