/*
 * Shows an account-and-password login screen. onCreateView inflates the layout, and onViewCreated
 * binds the fields and points every button at this fragment's onClick. When a local session list
 * exists, onViewCreated also fills an adapter with it and prefills the fields from its first
 * entry. onClick dispatches on the clicked view's id: the login button checks the input, then
 * passes account, password and the kept loginToken to the login view model, and
 * AccountLoginCallback gets the result. The arrow toggles the history list, whose item clicks go
 * through AccountItemClickListener; that listener writes accountEdit, pwdEdit and loginToken, then
 * calls collapseList. The close and forgot-password buttons switch fragments through the host
 * login activity.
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
import android.widget.ListView;
import android.widget.TextView;

import app.notice.CustomToast;
import app.sdk.SdkFeatureImpl;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.user.UserSessionManager;
import user.history.UserSessionAdapter;

/**
 * 账号密码登录界面
 */
public class AccountLoginFragment extends BaseLoginFragment {

    /**
     * Epoch milliseconds of the last accepted login click. Starting at 0 lets the first click pass
     * the two-second check.
     */
    private long lastClickTime = 0; // 避免短时间内多次点击登录

    /**
     * Package-visible, like pwdEdit, so AccountItemClickListener can fill both from a tapped
     * history entry.
     */
    EditText accountEdit; // 用户名编辑框
    EditText pwdEdit; // 密码编辑框

    private ImageView eyeIcon; // 睁眼闭眼
    private boolean pwdVisible = false; // 是否显示密码

    private ListView accountList; // 显示历史账号列表
    private TextView listHint; // 下拉历史账号无记录提示
    /**
     * The arrow click branches on this flag; collapseList sets it back to false.
     */
    private boolean listShown = false; // 历史账号表是否显示

    private ImageView arrowIcon; // 下拉箭头

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and view ids are looked up by resource name at run time through ResourceUtil.
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "yyxx_ui_account_login"), container, false);
        // A clickable root consumes touches, so taps on empty areas do not reach views beneath
        // this fragment.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base call wires the btn_kefu button and sets loginActivity, which the close and
        // forgot-password branches of onClick use later.
        super.onViewCreated(view, savedInstanceState);

        accountEdit = view.findViewById(ResourceUtil.getId(getActivity(), "reg_account_edit")); // 用户名编辑框
        pwdEdit = view.findViewById(ResourceUtil.getId(getActivity(), "reg_pwd_edit")); // 密码编辑框

        // 用户名历史展示
        view.findViewById(ResourceUtil.getId(getActivity(), "down_btn")).setOnClickListener(this);
        // 显示明文密码
        eyeIcon = view.findViewById(ResourceUtil.getId(getActivity(), "iv_show_pwd"));
        eyeIcon.setOnClickListener(this);

        listHint = view.findViewById(ResourceUtil.getId(getActivity(), "list_text"));

        accountList = view.findViewById(ResourceUtil.getId(getActivity(), "account_listview"));

        // This is the same down_btn view found above, kept in a field so onClick and collapseList
        // can swap its arrow image.
        arrowIcon = view.findViewById(ResourceUtil.getId(getActivity(), "down_btn"));
        arrowIcon.setOnClickListener(this);

        // 登录按钮
        Button loginBtn = view.findViewById(ResourceUtil.getId(getActivity(), "reg_compete_btn"));
        loginBtn.setOnClickListener(this);

        // 忘记密码
        TextView fogetPwd  = view.findViewById(ResourceUtil.getId(getActivity(), "tv_fofget_pwd"));
        fogetPwd.setOnClickListener(this);

        // 关闭按钮
        ImageButton closeBtn = view.findViewById(ResourceUtil.getId(getActivity(), "close_btn"));
        closeBtn.setOnClickListener(this);

        // 用户名列表初始化为第一条记录
        if (UserSessionManager.getInstance().getLocalSession() != null) {
            // The adapter is created only when a local session list exists. Otherwise
            // accountAdapter stays null, the list gets no adapter, the fields start empty and
            // loginToken stays null.
            accountAdapter = new UserSessionAdapter(getActivity(), UserSessionManager.getInstance().getLocalSession());
            // 设置adapter
            accountList.setAdapter(accountAdapter);
            // 点击回填
            accountList.setOnItemClickListener(new AccountItemClickListener(this));

            // 设置默认显示
            accountEdit.setText(accountAdapter.sessions.get(0).uname);
            // Only the first entry's name and password are prefilled. Its login token is not
            // copied, so loginToken is set only when a history item is tapped.
            pwdEdit.setText(accountAdapter.sessions.get(0).password);
        }
    }

    /**
     * 收起下拉账号列表
     */
    void collapseList() {
        // Both the list and the no-record hint are hidden, because the arrow click may have shown
        // either one.
        accountList.setVisibility(View.GONE);
        listHint.setVisibility(View.GONE);
        listShown = false;
        arrowIcon.setImageResource(ResourceUtil.getMipmapId(getActivity(), "yyxx_ui_arrow_normal"));
    }

    /**
     * Package-visible so AccountItemClickListener can index the tapped entry. Null when no local
     * session existed at view creation.
     */
    UserSessionAdapter accountAdapter;
    /**
     * Null until a history entry is tapped. It is passed as is to accountLogin and stays set even
     * if the fields are edited afterwards.
     */
    String loginToken;
    @Override
    public void onClick(View v) {
        // The base call handles the btn_kefu id, which matches none of the branches below.
        super.onClick(v);
        int btnId = v.getId();
        if (btnId == ResourceUtil.getId(getActivity(), "reg_compete_btn")) {
            // 登录按钮
            // 避免频繁点击，距上次点击2秒内不响应
            if ((System.currentTimeMillis() - lastClickTime) < 2 * 1000) {
                return;
            }

            // The stamp is set before validation, so a click that fails the input checks also
            // blocks clicks for two seconds. Example: a tap at 10000 ms with an empty account; a
            // retry at 11500 ms is ignored (1500 < 2000), and one at 12000 ms goes through.
            lastClickTime = System.currentTimeMillis();

            String account = accountEdit.getText().toString();
            String pwd = pwdEdit.getText().toString();

            if (TextUtils.isEmpty(account)) {
                // 用户名为空
                new CustomToast(getActivity(), "error", getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_band_need_account"))).show();
                return;
            }

            if (TextUtils.isEmpty(pwd)) {
                // 密码为空
                new CustomToast(getActivity(), "error", getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_band_need_pwd"))).show();
                return;
            }

            // The checks run in the order empty account, empty password, short account, short
            // password, and only the first failure is shown. Length counts characters: a
            // 5-character name fails and a 6-character one passes.
            if (account.length() < 6) {
                // 用户名最短6位
                new CustomToast(getActivity(), "error", getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_account_limit_6"))).show();
                return;
            }

            if (pwd.length() < 6) {
                // 密码最短6位
                new CustomToast(getActivity(), "error", getString(ResourceUtil.getStringId(getActivity(), "yyxx_ui_pwd_limit_6"))).show();
                return;
            }

            // Validation has passed. AccountLoginCallback receives the result, closing the
            // activity on success or showing the message otherwise.
            SdkFeatureImpl.loginViewModel.accountLogin(getActivity(), account, pwd, loginToken, new AccountLoginCallback(this));
        } else if (btnId == ResourceUtil.getId(getActivity(), "down_btn")) {
            // 下拉账号列表
            if (!listShown) {

                // Opening always switches the arrow to its selected image, whether the list or the
                // empty hint is shown.
                arrowIcon.setImageResource(ResourceUtil.getMipmapId(getActivity(), "yyxx_ui_arrow_select"));

                // The session list is checked again on every open instead of reusing
                // accountAdapter, so the choice between hint and list follows the state at click
                // time.
                if (UserSessionManager.getInstance().getLocalSession() == null) {

                    listHint.setVisibility(View.VISIBLE);
                } else {

                    accountList.setVisibility(View.VISIBLE);
                    listHint.setVisibility(View.GONE);
                }

                listShown = true;
            } else {

                arrowIcon.setImageResource(ResourceUtil.getMipmapId(getActivity(), "yyxx_ui_arrow_normal"));

                // collapseList also hides both views and clears listShown.
                collapseList();
            }
        } else if (btnId == ResourceUtil.getId(getActivity(), "iv_show_pwd")) {
            // 显示明文密码
            if (!pwdVisible) {
                // 密码明文显示
                pwdVisible = true;
                // HideReturnsTransformationMethod shows the typed characters plainly, while
                // PasswordTransformationMethod masks them. The eye icon follows pwdVisible.
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                eyeIcon.setImageResource(ResourceUtil.getMipmapId(getActivity(), "yyxx_ui_open_eye"));
            } else {
                // 密码密文显示
                pwdVisible = false;
                pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

                eyeIcon.setImageResource(ResourceUtil.getMipmapId(getActivity(), "yyxx_ui_close_eye"));
            }
        } else if (btnId == ResourceUtil.getId(getActivity(), "close_btn")) {
            // 关闭按钮，返回手机登录
            super.loginActivity.showFragment("UserPhoneLoginFragment", null);
        } else if (btnId == ResourceUtil.getId(getActivity(), "tv_fofget_pwd")) {
            // 忘记密码
            super.loginActivity.showFragment("UserRetrievePwdFragment", null);
        }
    }

}
