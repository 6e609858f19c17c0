/*
 * Shows the phone login screen. The user requests an SMS code, and a successful request starts a
 * 60-second countdown on the code button; the user then submits phone and code to log in or
 * register. onClick dispatches on the view id to the agreement dialogs, the code request, the
 * checked submit, or a switch to account login or registration through the host login activity.
 * GetCodeCallback and PhoneLoginCallback bring the results back. The countdown timer is
 * per-fragment state and is canceled in onDestroy.
 */
package account.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.agreement.WebDialog;
import app.notice.CustomToast;
import app.sdk.SdkFeatureImpl;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.LoginViewModel;

/**
 * 手机号登录
 */
public class PhoneLoginFragment extends BaseLoginFragment {



    private EditText phoneEdit; // 手机号编辑框
    private EditText codeEdit; // 验证码编辑框
    private CheckBox registerCheckBox; // 同意用户协议和隐私政策
    /**
     * Package-visible so CodeCountDownTimer and startCountDown can change its text and enabled
     * state.
     */
    Button getCodeButton; // 获取动态码

    /**
     * Null until the first successful code request, and replaced on each later one.
     */
    private CodeCountDownTimer countDownTimer;
    private long lastClickTime = 0; // 避免短时间内多次点击登录


    /**
     * 开始倒计时
     */
    static void startCountDown(PhoneLoginFragment fragment) {
        // The button stays disabled for the whole countdown, so no new code can be requested until
        // onFinish enables it again.
        fragment.getCodeButton.setEnabled(false);
        fragment.getCodeButton.setText("60s");

        // 60000 ms in total with a tick every 1000 ms, so about 60 label updates. A countdown
        // already running is stopped first.
        if (fragment.countDownTimer != null) fragment.countDownTimer.cancel();
        fragment.countDownTimer = new CodeCountDownTimer(fragment, 60000, 1000);
        fragment.countDownTimer.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "yyxx_ui_phone_login"), container, false);
        view.setClickable(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phoneEdit = view.findViewById(ResourceUtil.getId(getActivity(), "et_user_phone")); // 手机号编辑框
        codeEdit = view.findViewById(ResourceUtil.getId(getActivity(), "et_user_code")); // 验证码编辑框
        registerCheckBox = view.findViewById(ResourceUtil.getId(getActivity(), "cb_register")); // 同意用户协议和隐私政策

        // 用户协议
        TextView protocolTV = view.findViewById(ResourceUtil.getId(getActivity(), "tv_tip"));
        // Both agreement links use this fragment as listener, and onClick tells them apart by id.
        protocolTV.setOnClickListener(this);

        // 隐私政策
        protocolTV = view.findViewById(ResourceUtil.getId(getActivity(), "tv_private_policy"));
        protocolTV.setOnClickListener(this);

        getCodeButton = view.findViewById(ResourceUtil.getId(getActivity(), "btn_get_code")); // 获取动态码
        getCodeButton.setOnClickListener(this);

        // btn is reused for three buttons; only their listeners matter after this.
        Button btn = view.findViewById(ResourceUtil.getId(getActivity(), "btn_account_login")); // 用户名密码登录
        btn.setOnClickListener(this);

        btn = view.findViewById(ResourceUtil.getId(getActivity(), "btn_guest_register")); // 游客注册
        btn.setOnClickListener(this);

        // 登录注册完成
        btn = view.findViewById(ResourceUtil.getId(getActivity(), "btn_reg_compete"));
        btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        int btnId = v.getId();
        if (btnId == ResourceUtil.getId(getActivity(), "tv_tip")) {
            // 用户协议
            WebDialog webDialog = new WebDialog(getActivity(), ResourceUtil.getStyleId(getActivity(), "yyxx_ui_base_dialog"), SdkFeatureImpl.initBean.agreement_user);
            webDialog.show();
        } else if (btnId == ResourceUtil.getId(getActivity(), "tv_private_policy")) {
            // 隐私协议
            WebDialog webDialog = new WebDialog(getActivity(), ResourceUtil.getStyleId(getActivity(), "yyxx_ui_base_dialog"), SdkFeatureImpl.initBean.agreement_privacy);
            webDialog.show();
        } else if (btnId == ResourceUtil.getId(getActivity(), "btn_reg_compete")) {
            // 手机号登录注册
            // 避免频繁点击，距上次点击2秒内不响应
            if ((System.currentTimeMillis() - lastClickTime) < 2 * 1000) {
                return;
            }

            // The stamp is set before validation, so a failed check also blocks further clicks for
            // two seconds.
            lastClickTime = System.currentTimeMillis();

            // Taken before the request and handed to PhoneLoginCallback, which uses it for the
            // real-name check.
            FragmentActivity activity = getActivity();
            String code = codeEdit.getText().toString();
            String account = phoneEdit.getText().toString();

            // The phone needs at least 10 characters and the code at least 4; only lengths are
            // checked. The checks run phone, code, then agreement box, and only the first failure
            // is shown. Example: an 11-character phone with code "123" gives the wrong-code toast.
            if (account.length() >= 10 && !TextUtils.isEmpty(account)) {
                // 手机号校验
                if (code.length() >= 4 && !TextUtils.isEmpty(code)) {
                    // 验证码校验
                    if (!registerCheckBox.isChecked()) {
                        // 未同意用户协议和隐私政策
                        new CustomToast(getActivity(), "error", getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_pls_checked_reg_tip"))).show();
                        return;
                    }

                    // PhoneLoginCallback receives account and code, so a new user can be sent on
                    // to set a password.
                    LoginViewModel.phoneLoginWithSms(getActivity(), account, code, new PhoneLoginCallback(this, activity, account, code));
                } else{
                    new CustomToast(getActivity(), "error", getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_pls_input_right_code"))).show();
                }
            } else {
                new CustomToast(getActivity(), "error", getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_pls_input_right_phone"))).show();
            }
        } else if (btnId == ResourceUtil.getId(getActivity(), "btn_get_code")) {

            String phone = phoneEdit.getText().toString();
            // Requesting a code checks only the phone length, not the agreement box.
            if (phone.length() < 10) {
                // 手机号最短10位
                new CustomToast(getActivity(), "error", getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_pls_input_right_phone"))).show();
                return;
            }

            // The purpose argument is fixed as "register". On success, GetCodeCallback starts the
            // countdown.
            LoginViewModel.getPhoneCaptcha(getActivity(), phone,"register", new GetCodeCallback(this));
        } else if (btnId == ResourceUtil.getId(getActivity(), "btn_account_login")) {
            // 用户名密码登录
            super.loginActivity.showFragment("UserAccountLoginFragment", null);

        } else if (btnId == ResourceUtil.getId(getActivity(), "btn_guest_register")) {
            // 游客注册
            if(SdkFeatureImpl.initBean.isHideAccountRegister){
                // The isHideAccountRegister flag picks the registration screen: true leads to
                // phone registration with a password, false to the plain register screen.
                super.loginActivity.showFragment("UserPhoneRegisterWithPasswordFragment", null);

            }else{
                super.loginActivity.showFragment("UserRegisterFragment", null);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Canceling keeps the timer from updating the button after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
