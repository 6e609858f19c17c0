/*
 * Runs phone registration in two steps. A get-code tap requests a captcha through
 * LoginViewModel.getPhoneCaptcha, and a register tap sends phone, password and code through
 * SdkFeatureImpl.loginViewModel.setPassword. On success, PhoneCodeCallback calls startCountDown to
 * lock getCodeButton while codeTimer runs, and PhoneRegisterCallback opens the account login
 * fragment. codeTimer is created in onViewCreated and cancelled in onDestroy.
 */
package account.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.agreement.WebDialog;
import app.notice.CustomToast;
import app.sdk.SdkFeatureImpl;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.LoginViewModel;

public class PhoneRegisterFragment extends BaseLoginFragment {
    /**
     * 输入框
     */
    private EditText phoneEdit, codeEdit, pwdEdit;
    /**
     * 替换密码按钮
     */
    private ImageView showPwdIcon;
    /**
     * 获取验证码按钮
     */
    Button getCodeButton;
    /**
     * 提交注册按钮
     */
    private Button registerButton;
    /**
     * 关闭按钮
     */
    private ImageButton closeButton;

    /**
     * Starts true, so the first tap on showPwdIcon masks the password; the flag, the
     * transformation and the icon always change together.
     */
    private boolean pwdVisible = true; //true means plain text, false means cipher text
    /**
     * 协议勾选框
     */
    private CheckBox agreeCheck;

    /**
     * 计时器
     */
    private RegisterCodeCountDownTimer codeTimer;

    /**
     * Needs onViewCreated to have run, because getCodeButton and codeTimer are set there. The
     * button is disabled and shows "60s" at once; nothing in this class enables it again.
     */
    static void startCountDown(PhoneRegisterFragment fragment) {
        fragment.getCodeButton.setEnabled(false);
        fragment.getCodeButton.setText("60s");
        fragment.codeTimer.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(ResourceUtil.getLayoutId(getActivity(), "yyxx_ui_phone_register_with_pwd"), container,
                        false);
        // A clickable root consumes touches on empty areas so they do not reach views underneath.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phoneEdit = view.findViewById(ResourceUtil.getId(this.getActivity(), "et_user_phone"));
        codeEdit = view.findViewById(ResourceUtil.getId(this.getActivity(), "et_user_code"));
        pwdEdit = view.findViewById(ResourceUtil.getId(this.getActivity(), "et_user_pwd"));
        getCodeButton = view.findViewById(ResourceUtil.getId(this.getActivity(), "btn_get_code"));
        registerButton = view.findViewById(ResourceUtil.getId(this.getActivity(), "reg_compete_btn"));
        closeButton = view.findViewById(ResourceUtil.getId(this.getActivity(), "close_btn"));
        getCodeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        showPwdIcon = view.findViewById(ResourceUtil.getId(this.getActivity(), "iv_show_pwd"));
        showPwdIcon.setOnClickListener(this);
        agreeCheck = view.findViewById(ResourceUtil.getId(this.getActivity(), "cb_register"));
        TextView tipTv = view.findViewById(ResourceUtil.getId(this.getActivity(), "tv_tip"));
        tipTv.setOnClickListener(this);
        TextView privatePolicyTv = view.findViewById(ResourceUtil.getId(this.getActivity(), "tv_private_policy"));
        privatePolicyTv.setOnClickListener(this);
        // 60 000 ms in total with a tick every 1 000 ms, matching the "60s" label set by
        // startCountDown.
        codeTimer = new RegisterCodeCountDownTimer(this, 60000, 1000);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() ==
                ResourceUtil.getId(getActivity(), "btn_get_code")) {
            //获取验证码
            String phone = phoneEdit.getText().toString();
            // Only the length is checked, so any input of 10 or more characters is sent. If the
            // request fails, PhoneCodeCallback shows the returned message.
            if (phone.length() < 10) {
                new CustomToast(getActivity(), "error",
                        getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_pls_input_right_phone")))
                        .show();
                return;
            }
            LoginViewModel.getPhoneCaptcha(getActivity(), phone, "register", new PhoneCodeCallback(this));
        } else if (view.getId() ==
                ResourceUtil.getId(getActivity(), "reg_compete_btn")) {
            //注册
            String phone = phoneEdit.getText().toString();
            String code = codeEdit.getText().toString();
            String pwd = pwdEdit.getText().toString();

            // Checks stop at the first failure in this order: agreement ticked, phone at least 10
            // characters, code at least 4, password at least 6. None of them has an upper bound.
            if (!agreeCheck.isChecked()) {
                new CustomToast(getActivity(), "error",
                        getActivity()
                                .getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_pls_checked_reg_tip")))
                        .show();
                return;
            }

            if (phone.length() < 10) {
                new CustomToast(getActivity(), "error",
                        getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_pls_input_right_phone")))
                        .show();
                return;
            }

            // "123" is refused and "1234" passes; the code's characters are not checked.
            if (code.length() < 4 || TextUtils.isEmpty(code)) {
                new CustomToast(getActivity(), "error",
                        getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_pls_input_right_code"))).show();
                return;
            }

            if (pwd.length() < 6 || TextUtils.isEmpty(pwd)) {
                new CustomToast(getActivity(), "error",
                        getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_pwd_limit_6"))).show();
                return;
            }
            FragmentActivity activity = getActivity();
            // On code 1, PhoneRegisterCallback shows the message in green and opens the account
            // login fragment. Otherwise it shows the message as an error.
            SdkFeatureImpl.loginViewModel.setPassword(activity, phone, pwd, code, new PhoneRegisterCallback(this));
        } else if (view.getId() ==
                ResourceUtil.getId(getActivity(), "close_btn")) {
            super.loginActivity.showFragment("UserAccountLoginFragment", null);
        } else if (view.getId() == ResourceUtil.getId(getActivity(), "iv_show_pwd")) {
            if (pwdVisible) {
                pwdVisible = false;
                pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPwdIcon.setImageResource(ResourceUtil.getMipmapId(this.getActivity(), "yyxx_ui_close_eye"));
            } else {
                pwdVisible = true;
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPwdIcon.setImageResource(ResourceUtil.getMipmapId(this.getActivity(), "yyxx_ui_open_eye"));
            }
        } else if (view.getId() == ResourceUtil.getId(getActivity(), "tv_tip")) {
            //用户协议
            new WebDialog(getActivity(), ResourceUtil.getStyleId(getActivity(), "yyxx_ui_base_dialog"),
                    SdkFeatureImpl.initBean.agreement_user).show();
        } else if (view.getId() == ResourceUtil.getId(getActivity(), "tv_private_policy")) {
            //隐私协议
            new WebDialog(getActivity(), ResourceUtil.getStyleId(getActivity(), "yyxx_ui_base_dialog"),
                    SdkFeatureImpl.initBean.agreement_privacy).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // codeTimer is null if the view was never created; cancelling stops ticks from writing to
        // getCodeButton after the fragment is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
}
