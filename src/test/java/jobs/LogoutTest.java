/*
 * Logs in an account and waits for its online report with status 2. It then logs out and checks
 * that the token is cleared, the float button is gone, a status 0 report is sent and reporting
 * stops. Finally it checks that the next login opens switch-account.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import cn.evmevex.commsdk.base.entity.bean.InitBean;
import cn.evmevex.commsdk.core.entity.SdkLoginInfo;

import org.junit.Test;

/** Logout. */
public class LogoutTest extends GameHarness {

    @Test
    public void logoutEndsTheSessionAndTheNextLoginSwitchesAccount() throws Exception {
        InitBean initBean = initBean();
        initBean.rn_bh = 1;
        initBean.isOpenFloatView = true;
        server.addAccount("player20", "secret", null);
        accountLogin(initBean, "player20");
        // The account was added unverified, so the server's login answer gives it a non-empty
        // rn_si ("si-" plus the token), which the reports below are keyed by.
        String session = SdkLoginInfo.getInstance().rn_si;
        await(() -> server.onlineReports().contains(session + ":2"));

        sdk.logout();
        idle();
        assertNull(SdkLoginInfo.getInstance().token);
        assertEquals(View.GONE, floatButton().getVisibility());
        await(() -> server.onlineReports().contains(session + ":0"));
        int reports = server.onlineReports().size();
        // The count is taken after the status 0 report, then 1.5 s of real time passes. If
        // reporting were still running, the list would grow and the assertion would fail.
        Thread.sleep(1500);
        assertEquals(reports, server.onlineReports().size());

        assertEquals("UserSwitchAccountLoginFragment", shownTag(login(initBean)));
    }
}
