/*
 * Runs a password reset screen: the user enters a phone number, requests a verification code, then
 * submits the code with a new password. onViewCreated looks up the inputs and buttons by resource
 * name and routes all of their clicks to onClick, which tells them apart by comparing view IDs.
 * The code request goes to LoginViewModel.getPhoneCaptcha and the reset goes to
 * SdkFeatureImpl.loginViewModel.resetPassword, each with a callback object that is given this
 * fragment. startCountdown disables the code button and starts the 60-second timer, so it only
 * works after onViewCreated has set getCodeButton and countdownTimer.
 */
package account.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.notice.CustomToast;
import app.sdk.SdkFeatureImpl;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.LoginViewModel;

public class RetrievePwdFragment extends BaseLoginFragment {
    /**
     * Package-visible, unlike the other views, so the static startCountdown can reach it.
     */
    Button getCodeButton;
    private Button confirmButton;
    private EditText phoneInput, codeInput, passwordInput;
    private ImageButton closeButton;
    private ImageView showPwdIcon;
    /**
     * Records what the eye icon last set, so the first tap treats the field as plain text and
     * switches it to masked.
     */
    private boolean passwordVisible = true;//默认明文显示

    // 倒计时工具类
    private ResetCodeCountDownTimer countdownTimer;

    // 启动倒计时
    static void startCountdown(RetrievePwdFragment fragment) {
        // 禁用获取验证码按钮
        fragment.getCodeButton.setEnabled(false);
        // 设置按钮初始文本
        fragment.getCodeButton.setText("60s");
        // 开始倒计时
        fragment.countdownTimer.start();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(ResourceUtil.getLayoutId(getActivity(), "yyxx_ui_retrieve_pwd"), viewGroup, false);
        // A clickable root consumes taps on its empty areas, so they do not fall through to views
        // beneath the fragment.
        root.setClickable(true);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phoneInput = view.findViewById(ResourceUtil.getId(getActivity(), "et_user_phone"));
        codeInput = view.findViewById(ResourceUtil.getId(getActivity(), "et_user_code"));
        passwordInput = view.findViewById(ResourceUtil.getId(getActivity(), "et_user_pwd"));

        getCodeButton = view.findViewById(ResourceUtil.getId(getActivity(), "btn_get_code"));
        confirmButton = view.findViewById(ResourceUtil.getId(getActivity(), "reg_compete_btn"));
        closeButton = view.findViewById(ResourceUtil.getId(getActivity(), "close_btn"));

        getCodeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        showPwdIcon = view.findViewById(ResourceUtil.getId(getActivity(), "iv_show_pwd"));
        showPwdIcon.setOnClickListener(this);

        // 初始化倒计时
        countdownTimer = new ResetCodeCountDownTimer(this,60 * 1000, 1000);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int resourceId = v.getId();
        // IDs are looked up by resource name on every click and compared with the tapped view's
        // ID; a view whose ID matches no branch is ignored.
        if (resourceId == ResourceUtil.getId(getActivity(), "btn_get_code")) {
            String phone = phoneInput.getText().toString();
            // Only length is checked: a nine-character entry such as 123456789 is rejected, while
            // any ten or more characters, digits or not, are sent.
            if (phone.length() < 10) {
                new CustomToast(getActivity(), "error", getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_pls_input_right_phone"))).show();
            } else {
                LoginViewModel.getPhoneCaptcha(getActivity(), phone, "modify_pwd", new ResetCodeCallback(this));
            }
        } else if (resourceId == ResourceUtil.getId(getActivity(), "reg_compete_btn")) {
            String phone = phoneInput.getText().toString();
            String code = codeInput.getText().toString();
            String pwd = passwordInput.getText().toString();

            // Checks run phone, then code, then password, and only the first failure is shown; a
            // valid phone with a three-character code gets the code message even if the password
            // is also short.
            if (phone.length() < 10) {
                new CustomToast(getActivity(), "error", getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_pls_input_right_phone"))).show();
            } else if (code.length() < 4 || TextUtils.isEmpty(code)) {
                new CustomToast(getActivity(), "error", getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_pls_input_right_code"))).show();
            } else if (pwd.length() < 6 || TextUtils.isEmpty(pwd)) {
                new CustomToast(getActivity(), "error", getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_pwd_limit_6"))).show();
            } else {
                // Reached only when the phone has at least 10 characters, the code at least 4 and
                // the password at least 6.
                SdkFeatureImpl.loginViewModel.resetPassword(getActivity(), phone, pwd, code, new ResetSuccessCallback(this));
            }
        } else if (resourceId == ResourceUtil.getId(getActivity(), "close_btn")) {
            // Closing swaps in the account login fragment through the loginActivity field from
            // BaseLoginFragment.
            loginActivity.showFragment("UserAccountLoginFragment", null);
        } else if (resourceId == ResourceUtil.getId(getActivity(), "iv_show_pwd")) {
            if (passwordVisible) {
                passwordVisible = false;
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPwdIcon.setImageResource(ResourceUtil.getMipmapId(getActivity(), "yyxx_ui_close_eye"));
            } else {
                passwordVisible = true;
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPwdIcon.setImageResource(ResourceUtil.getMipmapId(getActivity(), "yyxx_ui_open_eye"));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消倒计时
        if (countdownTimer != null) {
            // Stops pending ticks once the fragment is destroyed; the null check covers a fragment
            // destroyed before onViewCreated built the timer.
            countdownTimer.cancel();
        }
    }
}
