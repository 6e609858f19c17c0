/*
 * Robolectric tests, built on GameHarness, of the account-login screen of YYXXLoginActivity. They
 * cover the form checks, the answer from SdkServerStub, the saved-session drop-down and the
 * show-password toggle. accountLoginScreen reaches the screen from whichever fragment login opens
 * first. Tests seed accounts on the server and sessions in UserSessionManager before building it.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.evmevex.commsdk.base.entity.bean.InitBean;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.platform.view.YYXXLoginActivity;
import cn.evmevex.commsdk.merge.user.UserSession;
import cn.evmevex.commsdk.merge.user.UserSessionManager;
import stub.server.SdkServerStub;

import org.junit.Test;

/** Account login, its checks, the history drop-down and the eye. */
public class AccountLoginTest extends GameHarness {

    /** Without a saved session from account register, with one from switch account. */
    private YYXXLoginActivity accountLoginScreen() {
        InitBean initBean = initBean();
        initBean.isSwitchAccount = true;
        YYXXLoginActivity login = login(initBean);
        // With a saved session the switch-account fragment needs one more tap to reach the other
        // login types; otherwise the tap goes straight to btn_account_login.
        if ("UserSwitchAccountLoginFragment".equals(shownTag(login))) {
            tap(login, "tv_other_login_type");
        }
        tap(login, "btn_account_login");
        assertEquals("UserAccountLoginFragment", shownTag(login));
        return login;
    }

    @Test
    public void loginChecksNameAndPasswordInOrderThenAsksTheServer() throws Exception {
        server.addAccount("player03", "secret3", null);
        YYXXLoginActivity login = accountLoginScreen();
        // Each row is {name, password, expected toast resource}, in the order of the checks: empty
        // name, empty password, short name, short password; "abc"/"x" shows the name is checked
        // first.
        String[][] cases = {
                {"", "", "yyxx_ui_band_need_account"},
                {"player03", "", "yyxx_ui_band_need_pwd"},
                {"abc", "x", "yyxx_ui_account_limit_6"},
                {"player03", "123", "yyxx_ui_pwd_limit_6"},
        };
        submitEach(login, cases);
        // The name field still holds player03 from the last case, so only the password changes.
        type(login, "reg_pwd_edit", "wrong12");
        tap(login, "reg_compete_btn");
        await(() -> lastToast().equals("密码错误"));
        // later waits out the screen's double-tap guard; without it the next tap would be ignored.
        later();
        type(login, "reg_pwd_edit", "secret3");
        tap(login, "reg_compete_btn");
        await(this::loggedIn);
        assertTrue(login.isFinishing());
    }

    @Test
    public void answerAfterTheScreenClosedIsDropped() throws Exception {
        server.addAccount("player06", "secret6", null);
        YYXXLoginActivity login = accountLoginScreen();
        type(login, "reg_account_edit", "player06");
        type(login, "reg_pwd_edit", "secret6");
        // The harness checks that the session is still saved while the game callback hears
        // nothing.
        closeBeforeTheLoginAnswer(login, "reg_compete_btn");
    }

    @Test
    public void historyFillsBothFieldsWithTokenAndDeletesSessions() throws Exception {
        SdkServerStub.Account older = server.addAccount("player04", "secret4", null);
        // player04 is saved with a wrong password but the account's real login token; saving
        // player05 afterwards puts player05 first.
        UserSessionManager.getInstance().saveSession(new UserSession("player04", "stale1", older.loginToken));
        UserSessionManager.getInstance().saveSession(new UserSession("player05", "secret5", "t5"));
        YYXXLoginActivity login = accountLoginScreen();
        // The newest session fills both fields when the screen opens.
        assertEquals("player05", text(login, "reg_account_edit"));
        assertEquals("secret5", text(login, "reg_pwd_edit"));

        tap(login, "down_btn");
        ListView list = view(login, "account_listview");
        assertEquals(View.VISIBLE, list.getVisibility());
        // One row per saved session, newest first.
        assertEquals(2, list.getAdapter().getCount());
        // A row made for player04 and handed back for player05, as a scrolling list does.
        View recycled = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
        // Deleting through the recycled row must remove player05, the session at the position the
        // row now shows, not player04 it was made for.
        recycled.findViewById(ResourceUtil.getId(login, "item_close")).performClick();
        assertEquals(1, UserSessionManager.getInstance().getLocalSession().size());
        assertEquals("player04", UserSessionManager.getInstance().getLocalLastSession().uname);
        assertEquals(1, list.getCount());

        // Picking a row hides the list and fills both fields from that session.
        list.performItemClick(null, 0, 0);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("player04", text(login, "reg_account_edit"));
        assertEquals("stale1", text(login, "reg_pwd_edit"));
        // The stale password passes with the session's login token.
        tap(login, "reg_compete_btn");
        await(this::loggedIn);
    }

    @Test
    public void emptyHistoryShowsHintAndEyeTogglesPassword() {
        YYXXLoginActivity login = accountLoginScreen();
        // With no saved session the drop-down shows the list_text hint instead of rows, and a
        // second tap hides it.
        tap(login, "down_btn");
        assertEquals(View.VISIBLE, view(login, "list_text").getVisibility());
        tap(login, "down_btn");
        assertEquals(View.GONE, view(login, "list_text").getVisibility());

        EditText pwd = view(login, "reg_pwd_edit");
        // Each tap on the eye swaps the transformation: plain text first, then masked again.
        tap(login, "iv_show_pwd");
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(login, "iv_show_pwd");
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
