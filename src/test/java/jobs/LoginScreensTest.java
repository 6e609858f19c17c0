/*
 * Checks which screen the login activity opens first, depending on the InitBean flags and on
 * whether a session was saved. With no session, isShowPhoneRegFrist chooses between phone login
 * and account register. With a saved session, a dialog shows the account and then logs in, unless
 * its cancel link switches to the switch-account screen instead. isSwitchAccount skips that dialog
 * and opens switch-account at once.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import cn.evmevex.commsdk.base.entity.bean.InitBean;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.platform.view.YYXXLoginActivity;
import cn.evmevex.commsdk.merge.user.UserSession;
import cn.evmevex.commsdk.merge.user.UserSessionManager;
import stub.server.SdkServerStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The first screen login shows. */
public class LoginScreensTest extends GameHarness {

    @Test
    public void withoutSessionPhoneLoginOrAccountRegisterComesFirst() {
        InitBean initBean = initBean();
        // The same InitBean is reused and only this flag is flipped between the two logins, so the
        // two assertions differ in nothing else.
        initBean.isShowPhoneRegFrist = true;
        assertEquals("UserPhoneLoginFragment", shownTag(login(initBean)));
        initBean.isShowPhoneRegFrist = false;
        assertEquals("UserRegisterFragment", shownTag(login(initBean)));
    }

    /**
     * The local session carries the same token that the server keeps for the account, so the check
     * on /user/login can match by token.
     */
    private SdkServerStub.Account savedAccount() {
        SdkServerStub.Account account = server.addAccount("player01", "secret1", null);
        UserSessionManager.getInstance().saveSession(new UserSession("player01", "secret1", account.loginToken));
        return account;
    }

    @Test
    public void savedSessionLogsInAfterTwoSeconds() throws Exception {
        savedAccount();
        YYXXLoginActivity login = login(initBean());
        Dialog bar = ShadowDialog.getLatestDialog();
        TextView account = bar.findViewById(ResourceUtil.getId(login, "auto_login_account_text"));
        // startsWith is used rather than equals, so the dialog's text may hold more after the
        // name.
        assertTrue(account.getText().toString().startsWith("player01"));
        await(this::loggedIn);
        assertTrue(login.isFinishing());
        assertTrue(!bar.isShowing());
    }

    @Test
    public void cancellingAutoLoginOpensSwitchAccount() throws Exception {
        savedAccount();
        YYXXLoginActivity login = login(initBean());
        Dialog bar = ShadowDialog.getLatestDialog();
        bar.findViewById(ResourceUtil.getId(login, "auto_login_cancel_text")).performClick();
        idle();
        assertEquals("UserSwitchAccountLoginFragment", shownTag(login));
        assertTrue(!bar.isShowing());
        // This real-time wait outlasts the auto-login delay. After idle(), heard staying empty
        // shows that the cancelled login never went ahead.
        Thread.sleep(2200);
        idle();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void switchAccountFlagOpensSwitchAccountAtOnce() {
        savedAccount();
        InitBean initBean = initBean();
        initBean.isSwitchAccount = true;
        // The tag is read with no idle or wait, so the switch-account screen shows without passing
        // through the auto-login dialog.
        assertEquals("UserSwitchAccountLoginFragment", shownTag(login(initBean)));
    }
}
