/*
 * Shows the set-password step that follows a new phone login. Phone and code come from the
 * fragment arguments, and the user enters a password and ticks the agreement box. On submit it
 * checks the phone, password and code lengths and the box, then sends all three to the login view
 * model's setPassword; SetPasswordCallback handles the result. onClick also opens the agreement
 * dialogs, and the close button goes back to phone login.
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
import android.widget.ImageButton;
import android.widget.TextView;

import app.agreement.WebDialog;
import app.notice.CustomToast;
import app.sdk.SdkFeatureImpl;
import cn.evmevex.commsdk.base.utils.Logger;
import cn.evmevex.commsdk.core.utils.ResourceUtil;

/**
 * 手机号注册设置密码
 */
public class PhoneRegisterSetPwdFragment extends BaseLoginFragment {


    private EditText pwdEdit; // 密码编辑框
    private CheckBox agreeCheckBox; // 同意用户协议和隐私政策

    /**
     * Epoch milliseconds of the last accepted submit. Starting at 0 lets the first one pass.
     */
    private long lastClickTime = 0; // 避免短时间内多次点击注册

    /**
     * Filled from the arguments and never editable on this screen.
     */
    private String phone;
    private String code;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "yyxx_ui_phone_register_setpwd_dialog"), container, false);
        view.setClickable(true);

        // The arguments are read in onCreateView, so phone and code are set before any click can
        // reach onClick.
        Bundle bundle = getArguments();
        this.phone = bundle.getString("account");
        this.code = bundle.getString("code");

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pwdEdit = view.findViewById(ResourceUtil.getId(getActivity(), "reg_pwd_edit")); // 密码编辑框
        agreeCheckBox = view.findViewById(ResourceUtil.getId(getActivity(), "cb_register")); // 同意用户协议和隐私政策

        // 用户协议
        TextView protocolTV = view.findViewById(ResourceUtil.getId(getActivity(), "tv_tip"));
        protocolTV.setOnClickListener(this);

        // 隐私政策
        protocolTV = view.findViewById(ResourceUtil.getId(getActivity(), "tv_private_policy"));
        protocolTV.setOnClickListener(this);

        // 完成注册
        Button commpleteRegBtn = view.findViewById(ResourceUtil.getId(getActivity(), "reg_compete_btn"));
        commpleteRegBtn.setOnClickListener(this);

        // 关闭按钮
        ImageButton closeBtn = view.findViewById(ResourceUtil.getId(getActivity(), "close_btn"));
        closeBtn.setOnClickListener(this);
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
        } else if (btnId == ResourceUtil.getId(getActivity(), "reg_compete_btn")) {
            if ((System.currentTimeMillis() - lastClickTime) < 2 * 1000) {
                // A rejected click is logged and dropped.
                Logger.i("调用登录接口太频繁，拦截此次操作");
                return;
            }

            // The stamp is set before validation, so failed checks also start the two-second
            // window.
            lastClickTime = System.currentTimeMillis();

            FragmentActivity activity = getActivity();
            String pwd = pwdEdit.getText().toString();

            // The checks run in order: phone at least 10 characters, password at least 6, code at
            // least 4, then the box. Example: an 11-character phone with a 5-character password
            // gives the password-length toast even if the code is also short.
            if (this.phone.length() >= 10 && !TextUtils.isEmpty(phone)) {//手机号校验
                if (pwd.length() >= 6 && !TextUtils.isEmpty(pwd)) {//密码校验
                    if (code.length() >= 4 && !TextUtils.isEmpty(code)) {//验证码校验
                        if (!agreeCheckBox.isChecked()) {
                            // 未同意用户协议和隐私政策
                            new CustomToast(getActivity(), "error", getString(ResourceUtil.getStringId(getActivity(), "qj_pls_checked_reg_tip"))).show();
                            return;
                        }

                        // The click-time activity goes to SetPasswordCallback, which uses it for
                        // the real-name check after finishing the screen.
                        SdkFeatureImpl.loginViewModel.setPassword(activity, phone, pwd, code, new SetPasswordCallback(this, activity));

                    }else{
                        new CustomToast(getActivity(), "error", getString(ResourceUtil.getStringId(getActivity(), "qj_pls_input_right_code"))).show();
                    }
                }else{

                    new CustomToast(getActivity(), "error", getString(ResourceUtil.getStringId(getActivity(), "qj_pwd_limit_6"))).show();
                }
            }else{

                new CustomToast(getActivity(), "error", getString(ResourceUtil.getStringId(getActivity(), "qj_pls_input_right_phone"))).show();
            }
        }else  if(btnId == ResourceUtil.getId(getActivity(), "close_btn")){
            //返回手机号登录
            super.loginActivity.showFragment("UserPhoneLoginFragment", null);
        }
    }

}
