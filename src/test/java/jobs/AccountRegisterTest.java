/*
 * Robolectric tests of the register screen that login opens by default, driven through GameHarness
 * against SdkServerStub. They check the offered name and password, the agreement box, the form
 * checks, and what follows a login: the saved session, the channel call, the real-name page, the
 * solo email page and the online reports.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import app.agreement.WebDialog;
import cn.evmevex.commsdk.base.entity.bean.InitBean;
import cn.evmevex.commsdk.core.entity.SdkLoginInfo;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.platform.view.YYXXLoginActivity;
import cn.evmevex.commsdk.merge.user.UserSessionManager;
import stub.ad.LoggingChannelSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Account register, the real-name page, the solo email page, the heartbeat. */
public class AccountRegisterTest extends GameHarness {

    @Test
    public void registerWithOfferedNameLogsInAndSavesSession() throws Exception {
        YYXXLoginActivity login = login(initBean());
        String name = text(login, "reg_account_edit");
        // The offered name is three letters then seven digits; the password is seven digits.
        assertTrue(name.matches("[a-zA-Z]{3}[0-9]{7}"));
        assertTrue(text(login, "reg_pwd_edit").matches("[0-9]{7}"));

        // With the agreement box unchecked, the tap only shows a toast and sends nothing.
        tap(login, "reg_compete_btn");
        assertEquals(string("yyxx_ui_pls_checked_reg_tip"), lastToast());

        later();
        agree(login);
        tap(login, "reg_compete_btn");
        await(this::loggedIn);
        // The game hears code 1 with the token the SDK now holds.
        assertEquals("1 " + SdkLoginInfo.getInstance().token, heard.get(0));
        assertTrue(login.isFinishing());
        assertEquals(name, UserSessionManager.getInstance().getLocalLastSession().uname);
        // LoggingChannelSdk records the channel's login call together with the name.
        assertTrue(LoggingChannelSdk.calls.contains("login:" + name));
    }

    @Test
    public void registerChecksTheFormInOrder() throws Exception {
        YYXXLoginActivity login = login(initBean());
        agree(login);
        // An all-digit name fails before the length check; a five-character name fails the length
        // check.
        String[][] cases = {
                {"1234567", "123456", "yyxx_ui_acount_not_only_number"},
                {"abc12", "123456", "yyxx_ui_regist_account_error"},
        };
        submitEach(login, cases);
        server.addAccount("taken1", "123456", null);
        type(login, "reg_account_edit", "taken1");
        type(login, "reg_pwd_edit", "123456");
        tap(login, "reg_compete_btn");
        await(() -> lastToast().equals("用户名已存在"));
        // After the taken-name answer the screen has replaced the name in the field, and the game
        // has heard nothing.
        assertNotEquals("taken1", text(login, "reg_account_edit"));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void answerAfterTheScreenClosedIsDropped() throws Exception {
        YYXXLoginActivity login = login(initBean());
        agree(login);
        closeBeforeTheLoginAnswer(login, "reg_compete_btn");
    }

    @Test
    public void realNamePageComesFirstAndClosingItContinuesTheLogin() throws Exception {
        InitBean initBean = initBean();
        // With isOpenRealName the real-name page opens before the game is told of the login.
        initBean.isOpenRealName = true;
        YYXXLoginActivity login = login(initBean);
        agree(login);
        tap(login, "reg_compete_btn");
        // The login screen finishes first; the page then shows as a WebDialog over the game.
        await(login::isFinishing);
        WebDialog page = (WebDialog) ShadowDialog.getLatestDialog();
        WebView web = page.findViewById(ResourceUtil.getId(game, "wb_user_info"));
        assertEquals(SdkLoginInfo.getInstance().authentication, shadowOf(web).getLastLoadedUrl());
        assertTrue(heard.isEmpty());

        // Closing the page is what sends the login result to the game.
        page.findViewById(ResourceUtil.getId(game, "close_btn")).performClick();
        idle();
        assertFalse(page.isShowing());
        assertTrue(loggedIn());
    }

    @Test
    public void soloEmailPageOpensAndHeartbeatRunsAfterLogin() throws Exception {
        // soloEmail on the account makes a web page open at that address after login.
        server.addAccount("player02", "secret", null).soloEmail = "https://example.com/solo";
        InitBean initBean = initBean();
        initBean.rn_bh = 1;
        accountLogin(initBean, "player02");
        WebView web = ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(game, "wb_user_info"));
        assertEquals("https://example.com/solo", shadowOf(web).getLastLoadedUrl());
        tapChatLinkWithoutTheApp(web);

        // The awaited report is rn_si followed by ":2", looked for among the reports SdkServerStub
        // received.
        String beat = SdkLoginInfo.getInstance().rn_si + ":2";
        await(() -> server.onlineReports().contains(beat));
    }
}
