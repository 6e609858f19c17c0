/*
 * Shows up to three locally saved accounts in three fixed rows and logs in with whichever row is
 * tapped. onViewCreated fills the rows from UserSessionManager through bindSession, which stores
 * each session's password and login token on its row. onClick later reads them back and passes
 * them, with the displayed name, to doAccountLogin. doAccountLogin throttles taps and hands the
 * login to SdkFeatureImpl.loginViewModel with a LoginResultCallback, which finishes the activity
 * on success or shows the error message. An edit toggle switches the rows between login mode and a
 * mode that shows delete buttons and disables row taps, and a text link switches to phone login.
 */
package account.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.sdk.SdkFeatureImpl;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.platform.view.fragment.widget.AccountLoginListView;
import cn.evmevex.commsdk.merge.user.UserSession;
import cn.evmevex.commsdk.merge.user.UserSessionManager;

import java.util.ArrayList;

public class SwitchAccountFragment extends BaseLoginFragment {
    /**
     * Flipped only by the edit button in onClick; while it is true the rows are not clickable, so
     * no login can start.
     */
    private boolean editingMode = false;//编辑模式

    private TextView editAccountView;

    private AccountLoginListView accountItem1, accountItem2, accountItem3;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(ResourceUtil.getLayoutId(getActivity(), "yyxx_ui_switch_account_login"), viewGroup, false);
        root.setClickable(true);
        return root;
    }

    /**
     * Shared by all three rows, so the throttle spans them; starting at 0 lets the first tap
     * through.
     */
    private long lastLoginTime = 0;

    private void doAccountLogin(String userName, String password, String loginToken) {
        // 2s 内只能点击一次其中一项
        if (System.currentTimeMillis() - lastLoginTime < 2000) {
            return;
        }
        lastLoginTime = System.currentTimeMillis();
        SdkFeatureImpl.loginViewModel.accountLogin(getActivity(), userName, password, loginToken, new LoginResultCallback(this));
    }

    private void bindSession(AccountLoginListView loginListView, UserSession userSession) {
        // Only rows that receive a session are made visible here; a row without one keeps whatever
        // visibility the layout gives it.
        loginListView.setVisibility(View.VISIBLE);
        loginListView.accountText.setText(userSession.uname);
        // onClick passes the row's password and login token back to doAccountLogin.
        loginListView.password = userSession.password;
        loginListView.loginToken = userSession.login_token;

        // 用户名全部为数字时视为手机号
        String uname = userSession.uname;
        // Scans from the end and stops at the first non-digit, so abc123 fails at c; an empty name
        // never enters the loop and counts as all digits. Character.isDigit also accepts non-ASCII
        // digits.
        boolean allDigits = true;
        for (int index = uname.length() - 1; index >= 0; index--) {
            if (!Character.isDigit(uname.charAt(index))) {
                allDigits = false;
                break;
            }
        }
        if (allDigits) {
            //手机号登录
            loginListView.accountTypeText.setText(ResourceUtil.getStringId(getActivity(), "yyxx_ui_phone_login_user"));
            loginListView.iconView.setImageResource(ResourceUtil.getMipmapId(getActivity(), "yyxx_ui_phone_user"));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editAccountView = view.findViewById(ResourceUtil.getId(getActivity(), "ib_edit_account"));
        accountItem1 = view.findViewById(ResourceUtil.getId(getActivity(), "all_item_1"));
        accountItem2 = view.findViewById(ResourceUtil.getId(getActivity(), "all_item_2"));
        accountItem3 = view.findViewById(ResourceUtil.getId(getActivity(), "all_item_3"));

        accountItem1.setOnClickListener(this);
        accountItem2.setOnClickListener(this);
        accountItem3.setOnClickListener(this);

        // The third row never shows its common-use button, because the edit toggle only shows or
        // hides it on the first two rows.
        accountItem3.commonUseButton.setVisibility(View.GONE);

        editAccountView.setOnClickListener(this);
        TextView whichWayToLogin = view.findViewById(ResourceUtil.getId(getActivity(), "tv_other_login_type"));
        whichWayToLogin.setOnClickListener(this);

        // Sessions past the third index fall through the if chain and are not shown; with fewer
        // sessions, the later rows are left unbound.
        ArrayList<UserSession> userSessionList = UserSessionManager.getInstance().getLocalSessionLimit3();
        for (int index = 0; index < userSessionList.size(); ++index) {
            if (index == 0) {
                bindSession(accountItem1, userSessionList.get(index));
            } else if (index == 1) {
                bindSession(accountItem2, userSessionList.get(index));
            } else if (index == 2) {
                bindSession(accountItem3, userSessionList.get(index));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int resourceId = v.getId();
        if (resourceId == ResourceUtil.getId(getActivity(), "ib_edit_account")) {
            if (editingMode) {
                Resources res = getResources();
                Drawable img = res.getDrawable(ResourceUtil.getMipmapId(getActivity(), "yyxx_ui_edit_account"));
                // setCompoundDrawables draws nothing without bounds, so they are set from the
                // drawable's minimum size first; clearing the text then leaves only the icon.
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                editAccountView.setCompoundDrawables(null, null, img, null);
                editAccountView.setText("");
                editingMode = false;

                // Leaving edit mode restores the common-use buttons on rows 1 and 2, hides every
                // delete button and makes the rows tappable again.
                accountItem1.commonUseButton.setVisibility(View.VISIBLE);
                accountItem2.commonUseButton.setVisibility(View.VISIBLE);

                accountItem1.deleteButton.setVisibility(View.GONE);
                accountItem2.deleteButton.setVisibility(View.GONE);
                accountItem3.deleteButton.setVisibility(View.GONE);

                accountItem1.setClickable(true);
                accountItem2.setClickable(true);
                accountItem3.setClickable(true);
            } else {
                editAccountView.setCompoundDrawables(null, null, null, null);
                editAccountView.setText(ResourceUtil.getStringId(getActivity(), "yyxx_ui_commit_edit"));
                editingMode = true;

                accountItem1.deleteButton.setVisibility(View.VISIBLE);
                accountItem2.deleteButton.setVisibility(View.VISIBLE);
                accountItem3.deleteButton.setVisibility(View.VISIBLE);

                accountItem1.commonUseButton.setVisibility(View.GONE);
                accountItem2.commonUseButton.setVisibility(View.GONE);

                // With clicks off, a tap on a row no longer reaches onClick, so no login starts
                // while editing.
                accountItem1.setClickable(false);
                accountItem2.setClickable(false);
                accountItem3.setClickable(false);
            }
        } else if (resourceId == ResourceUtil.getId(getActivity(), "all_item_1")) {
            // The name comes from the row text set by bindSession, and the password and token come
            // from the fields stored beside it.
            String accountName = accountItem1.accountText.getText().toString();
            doAccountLogin(accountName, accountItem1.password, accountItem1.loginToken);
        } else if (resourceId == ResourceUtil.getId(getActivity(), "all_item_2")) {
            String accountName = accountItem2.accountText.getText().toString();
            doAccountLogin(accountName, accountItem2.password, accountItem2.loginToken);
        } else if (resourceId == ResourceUtil.getId(getActivity(), "all_item_3")) {
            String accountName = accountItem3.accountText.getText().toString();
            doAccountLogin(accountName, accountItem3.password, accountItem3.loginToken);
        } else if (resourceId == ResourceUtil.getId(getActivity(), "tv_other_login_type")) {
            //跳转到输入号码界面
            loginActivity.showFragment("UserPhoneLoginFragment", null);
        }
    }
}
