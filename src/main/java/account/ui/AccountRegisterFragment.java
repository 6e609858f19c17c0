/*
 * Shows the account registration screen with a random user name and a random seven-digit password
 * already filled in. A register tap checks both and passes them to
 * SdkFeatureImpl.loginViewModel.accountRegister with an AccountRegisterCallback. On failure that
 * callback writes a new generateAccount value into accountEdit, which is why that field is
 * package-visible. Other taps clear the name, mask or unmask the password, open an agreement in a
 * WebDialog, or ask loginActivity to switch fragments.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.agreement.WebDialog;
import app.notice.CustomToast;
import app.sdk.SdkFeatureImpl;
import cn.evmevex.commsdk.core.utils.ResourceUtil;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 账号注册页
 */
public class AccountRegisterFragment extends BaseLoginFragment {
    /**
     * 用户名输入框
     */
    EditText accountEdit;
    /**
     * 密码输入框
     */
    private EditText pwdEdit;
    /**
     * 替换密码按钮
     */
    private ImageView showPwdIcon;

    /**
     * Starts true, so the first tap on showPwdIcon masks the password; onClick always flips this
     * flag together with the transformation and the icon.
     */
    private boolean pwdVisible = true; //true means plain text, false means cipher text
    /**
     * 协议勾选框
     */
    private CheckBox agreeCheck;
    /**
     * Time in milliseconds of the last register tap that got past the two-second guard; 0 lets the
     * first tap through.
     */
    private long lastClickTime = 0;

    /**
     * Builds three random ASCII letters followed by length random digits. With length 7 the result
     * has 10 characters, for example "kQe4805193". That fits the 6 to 20 range onClick requires,
     * and the letters keep it from failing the all-digits check.
     */
    public static String generateAccount(int length) {
        String sources = "";
        Random rand = new Random();
        int i;
        for (int j = 0; j < 3; j++) {
            // nextInt(52) picks one of 52 letters: 0 to 25 map to 'a' to 'z', and 26 to 51 wrap
            // through i % 26 to 'A' to 'Z', so 30 gives 'A' + 4 = 'E'.
            if ((i = rand.nextInt(52)) < 26) {
                i = 'a' + i;
            } else {
                i = 'A' + i % 26;
            }
            sources += (char) i;
        }
        for (int j = 0; j < length; j++) {
            sources += String.valueOf(rand.nextInt(10));
        }
        return sources;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "yyxx_ui_register_dialog"), container, false);
        // A clickable root consumes touches on empty areas so they do not fall through to views
        // beneath this fragment.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        accountEdit = view.findViewById(ResourceUtil.getId(this.getActivity(), "reg_account_edit"));
        pwdEdit = view.findViewById(ResourceUtil.getId(this.getActivity(), "reg_pwd_edit"));
        // onResume runs after this and replaces the name with another generated one.
        accountEdit.setText(AccountRegisterFragment.generateAccount(7));
        //默认密码为 7 位随机数字
        String defaultPwd = "";
        // Seven SecureRandom digits give a default password of length 7, inside the 6 to 20 range
        // the register check demands.
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 7; i++) {
            defaultPwd += String.valueOf(random.nextInt(10));
        }
        pwdEdit.setText(defaultPwd);
        agreeCheck = view.findViewById(ResourceUtil.getId(this.getActivity(), "cb_register"));
        //清除用户名按钮
        ImageView clearNameIcon = view.findViewById(ResourceUtil.getId(this.getActivity(), "iv_clear_text"));
        clearNameIcon.setOnClickListener(this);
        //替换密码按钮
        showPwdIcon = view.findViewById(ResourceUtil.getId(this.getActivity(), "iv_show_pwd"));
        showPwdIcon.setOnClickListener(this);
        //用户协议
        TextView tipTv = view.findViewById(ResourceUtil.getId(this.getActivity(), "tv_tip"));
        tipTv.setOnClickListener(this);
        //隐私协议
        TextView priPolicyTv = view.findViewById(ResourceUtil.getId(this.getActivity(), "tv_private_policy"));
        priPolicyTv.setOnClickListener(this);
        //注册按钮
        Button btnReg = view.findViewById(ResourceUtil.getId(this.getActivity(), "reg_compete_btn"));
        btnReg.setOnClickListener(this);
        //手机注册
        Button btnPhoneReg = view.findViewById(ResourceUtil.getId(this.getActivity(), "btn_phone_register"));
        btnPhoneReg.setOnClickListener(this);
        //账号登录
        Button btnLogin = view.findViewById(ResourceUtil.getId(this.getActivity(), "btn_account_login"));
        btnLogin.setOnClickListener(this);
        //关闭按钮
        ImageButton closeBtn = view.findViewById(ResourceUtil.getId(this.getActivity(), "close_btn"));
        closeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == ResourceUtil.getId(this.getActivity(), "reg_compete_btn")) {
            //注册
            if ((System.currentTimeMillis() - lastClickTime) < 2000) {
                return;
            }
            // The guard time is stored before any validation, so a tap that fails a check still
            // blocks register taps for the next two seconds. For example, a tap at 10 500 ms after
            // one at 9 000 ms is ignored.
            lastClickTime = System.currentTimeMillis();
            String uName = accountEdit.getText().toString();
            String uPwd = pwdEdit.getText().toString();
            // Checks run in a fixed order, and the first failure shows its toast and stops:
            // agreement ticked, name not empty, password not empty, name not all digits, name
            // length 6 to 20, password length 6 to 20.
            if (!agreeCheck.isChecked()) {
                new CustomToast(getActivity(), "error",
                        getActivity()
                                .getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_pls_checked_reg_tip")))
                        .show();
                return;
            }
            if (TextUtils.isEmpty(uName)) {
                new CustomToast(getActivity(), "error",
                        getActivity()
                                .getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_band_need_account")))
                        .show();
                return;
            }

            if (TextUtils.isEmpty(uPwd)) {
                new CustomToast(getActivity(), "error",
                        getActivity()
                                .getString(ResourceUtil.getStringId(this.getActivity(), "yyxx_ui_band_need_pwd")))
                        .show();
                return;
            }
            boolean isNumeric = true;
            // Scans from the last character and stops at the first non-digit, so "1234567" is
            // refused while "abc1234567" continues.
            for (int i = uName.length(); --i >= 0; ) {
                if (!Character.isDigit(uName.charAt(i))) {
                    isNumeric = false;
                    break;
                }
            }
            if (isNumeric) {
                new CustomToast(getActivity(), "error",
                        getActivity()
                                .getString(
                                        ResourceUtil.getStringId(getActivity(), "yyxx_ui_acount_not_only_number")))
                        .show();
                return;
            } else {
                // Both bounds are inclusive: 6 and 20 characters pass, 5 and 21 do not.
                if (uName.length() < 6 || uName.length() > 20) {
                    new CustomToast(getActivity(), "error",
                            getActivity()
                                    .getString(
                                            ResourceUtil.getStringId(getActivity(), "yyxx_ui_regist_account_error")))
                            .show();
                    return;
                }

                if (uPwd.length() < 6 || uPwd.length() > 20) {
                    new CustomToast(getActivity(), "error",
                            getActivity()
                                    .getString(
                                            ResourceUtil.getStringId(getActivity(), "yyxx_ui_regist_pwd_error")))
                            .show();
                    return;
                }
            }

            // On result code 1, AccountRegisterCallback finishes the activity and starts the
            // real-name check and login. Otherwise it shows the message and generates a new name.
            SdkFeatureImpl.loginViewModel.accountRegister(getActivity(), uName, uPwd, new AccountRegisterCallback(this));
        } else if (view.getId() ==
                ResourceUtil.getId(this.getActivity(), "iv_clear_text")) {
            accountEdit.setText("");
        } else if (view.getId() ==
                ResourceUtil.getId(this.getActivity(), "iv_show_pwd")) {
            // Masking uses PasswordTransformationMethod and unmasking uses
            // HideReturnsTransformationMethod, with the eye icon switched to match.
            if (pwdVisible) {
                pwdVisible = false;
                pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPwdIcon.setImageResource(ResourceUtil.getMipmapId(this.getActivity(), "yyxx_ui_close_eye"));
            } else {
                pwdVisible = true;
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPwdIcon.setImageResource(ResourceUtil.getMipmapId(this.getActivity(), "yyxx_ui_open_eye"));
            }
        } else if (view.getId() ==
                ResourceUtil.getId(this.getActivity(), "tv_tip")) {
            //用户协议
            new WebDialog(getActivity(), ResourceUtil.getStyleId(getActivity(), "yyxx_ui_base_dialog"),
                    SdkFeatureImpl.initBean.agreement_user).show();
        } else if (view.getId() == ResourceUtil.getId(this.getActivity(), "tv_private_policy")) {
            //隐私协议
            new WebDialog(getActivity(), ResourceUtil.getStyleId(getActivity(), "yyxx_ui_base_dialog"),
                    SdkFeatureImpl.initBean.agreement_privacy).show();
        } else if (view.getId() ==
                ResourceUtil.getId(this.getActivity(), "btn_phone_register")) {
            super.loginActivity.showFragment("UserPhoneLoginFragment", null);
        } else if (view.getId() ==
                ResourceUtil.getId(this.getActivity(), "btn_account_login")) {
            super.loginActivity.showFragment("UserAccountLoginFragment", null);
        } else if (view.getId() ==
                ResourceUtil.getId(this.getActivity(), "close_btn")) {
            // Closing shows the phone login fragment, the same target as the phone register
            // button, instead of finishing the activity.
            super.loginActivity.showFragment("UserPhoneLoginFragment", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a name typed before leaving the screen is replaced when the
        // user returns.
        accountEdit.setText(AccountRegisterFragment.generateAccount(7));
    }
}
