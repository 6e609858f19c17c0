/*
 * Counts down the wait after an SMS code request, showing the seconds left on the fragment's
 * getCodeButton at each tick and giving the button back when time is up.
 */
package account.ui;

import android.os.CountDownTimer;

import cn.evmevex.commsdk.core.utils.ResourceUtil;

/**
 * PhoneRegisterFragment 中获取验证码计时器
 */
class RegisterCodeCountDownTimer extends CountDownTimer {
    /**
     * The timer reads this fragment's getCodeButton and its activity for the whole run.
     */
    final PhoneRegisterFragment owner;

    /**
     * Both times go straight to CountDownTimer; with 60,000 and 1,000 the label steps down about
     * once a second.
     */
    public RegisterCodeCountDownTimer(PhoneRegisterFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59,999 ms left shows as "59s".
        owner.getCodeButton.setText(new StringBuilder().append(millisUntilFinished / 1000).append("s").toString());
    }

    @Override
    public void onFinish() {
        // Re-enables the button that startCountDown disabled and puts back its label from the
        // string resource.
        owner.getCodeButton.setEnabled(true);
        owner.getCodeButton.setText(ResourceUtil.getStringId(owner.getActivity(), "yyxx_ui_get_phone_code"));
    }
}
