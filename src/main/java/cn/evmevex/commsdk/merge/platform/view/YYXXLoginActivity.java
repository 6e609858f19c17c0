/*
 * Hosts the account login and registration screens as fragments inside one activity and picks the
 * first screen at launch. onCreate sets up the window for notched displays and the soft keyboard,
 * inflates the container layout, and then decides by the saved session. With a previous session it
 * shows either the account-switch screen or an auto-login dialog, whose handlers are
 * LoginDialogCallback and SwitchAccountClickListener. Without one it shows phone login or
 * registration, depending on init flags from SdkFeatureImpl. Screens move between each other by
 * calling showFragment with a string tag, and each fragment is created once and reused.
 */
package cn.evmevex.commsdk.merge.platform.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.user.UserSessionManager;
import cn.evmevex.support.AndroidBug5497Workaround;
import cn.evmevex.support.AppUtils;

import account.ui.AccountLoginFragment;
import account.ui.AccountRegisterFragment;
import account.ui.PhoneLoginFragment;
import account.ui.PhoneRegisterFragment;
import account.ui.PhoneRegisterSetPwdFragment;
import account.ui.RetrievePwdFragment;
import account.ui.SwitchAccountFragment;

import app.agreement.AutoLoginDialogBuilder;
import app.sdk.SdkFeatureImpl;
import ui.base.BaseFragmentActivity;

public class YYXXLoginActivity extends BaseFragmentActivity {

    public static int loginFlag = 0;
    private AccountLoginFragment accountLoginFragment;

    private AccountRegisterFragment registerFragment;

    private RetrievePwdFragment retrievePwdFragment;//找回密码

    private PhoneLoginFragment phoneLoginFragment;
    private PhoneRegisterFragment phoneRegisterFragment;
    private PhoneRegisterSetPwdFragment setPwdFragment;
    private SwitchAccountFragment switchAccountFragment;//切换账号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android P onward the window may extend into the display cutout. The layout flags
        // let content draw behind the system bars, and short-edges mode lets it use the notch
        // area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            final Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // containerId is inherited from BaseFragmentActivity and is looked up by resource name
        // through ResourceUtil instead of a generated R class.
        containerId = ResourceUtil.getId(this, "yyxx_ui_login_container");

        // In landscape the window pans to keep the focused field visible. In portrait
        // AndroidBug5497Workaround is applied instead, so each orientation uses exactly one
        // keyboard adjustment.
        if (AppUtils.isLandscape(this)){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        setContentView(ResourceUtil.getLayoutId(this, "yyxx_ui_login"));



        if (!AppUtils.isLandscape(this)){
            //bugfix 虚拟键盘遮挡输入框 start
            AndroidBug5497Workaround.assistActivity(this);
        }

        //bugfix 虚拟键盘遮挡输入框 end
        if (UserSessionManager.getInstance().getLocalLastSession() != null) {
            // isSwitchAccount skips the auto-login dialog and goes straight to the account-switch
            // screen.
            if (SdkFeatureImpl.initBean.isSwitchAccount) {
                showFragment("UserSwitchAccountLoginFragment", null);
            } else {
                // Cancel in the dialog opens the account-switch screen; confirm finishes this
                // activity and runs the real-name check, then login.
                AutoLoginDialogBuilder builder = new AutoLoginDialogBuilder(this, SdkFeatureImpl.loginViewModel);
                builder.setCancelListener(new SwitchAccountClickListener(this))
                        .setLoginListener(new LoginDialogCallback(this, this));
                builder.build().show();
            }

        } else {
            if (SdkFeatureImpl.initBean.isShowPhoneRegFrist) {
                showFragment("UserPhoneLoginFragment", null);
            } else {
                showFragment("UserRegisterFragment", null);
            }
        }
    }

    //fragment切换
    public void showFragment(String fragmentTAG, Bundle bundle) {
        // Each tag maps to one lazily created fragment kept in a field, so returning to a screen
        // reuses the same instance. An unknown tag matches no case, and nothing changes. For
        // example, UserPhoneLoginSetpwdFragment shows PhoneRegisterSetPwdFragment, not
        // PhoneRegisterFragment.
        switch (fragmentTAG) {
            case "UserAccountLoginFragment":
                if (accountLoginFragment == null) {
                    accountLoginFragment = new AccountLoginFragment();
                }
                switchFragment(accountLoginFragment, fragmentTAG, bundle);
                break;
            case "UserRegisterFragment"://注册
                if (registerFragment == null) {
                    registerFragment = new AccountRegisterFragment();
                }
                switchFragment(registerFragment, fragmentTAG, bundle);
                break;
            case "UserRetrievePwdFragment"://找回密码
                if (retrievePwdFragment == null) {
                    retrievePwdFragment = new RetrievePwdFragment();
                }
                switchFragment(retrievePwdFragment, fragmentTAG, bundle);
                break;
            case "UserPhoneLoginFragment"://手机登录
                if (phoneLoginFragment == null) {
                    phoneLoginFragment = new PhoneLoginFragment();
                }
                switchFragment(phoneLoginFragment, fragmentTAG, bundle);
                break;
            case "UserPhoneLoginSetpwdFragment":// 手机-设置密码   with 手机号密码登录
                if (setPwdFragment == null) {
                    setPwdFragment = new PhoneRegisterSetPwdFragment();
                }
                switchFragment(setPwdFragment, fragmentTAG, bundle);
                break;
            case "UserPhoneRegisterWithPasswordFragment":
                if (phoneRegisterFragment == null) {
                    phoneRegisterFragment = new PhoneRegisterFragment();
                }
                switchFragment(phoneRegisterFragment, fragmentTAG, bundle);
                break;
            case "UserSwitchAccountLoginFragment":
                if (switchAccountFragment == null) {
                    switchAccountFragment = new SwitchAccountFragment();
                }
                switchFragment(switchAccountFragment, fragmentTAG, bundle);
                break;
        }
    }


}
