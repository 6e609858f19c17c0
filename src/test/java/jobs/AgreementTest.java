/*
 * Robolectric tests that the login screen's links open WebDialog pages at the addresses the
 * InitBean carries, and that the customer-service button stays hidden unless isShowKf is set.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import app.agreement.WebDialog;
import cn.evmevex.commsdk.base.entity.bean.InitBean;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.platform.view.YYXXLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Agreement, privacy and customer-service pages. */
public class AgreementTest extends GameHarness {

    private static String shownPage(YYXXLoginActivity login) {
        // Reads the address last loaded in the newest dialog's wb_user_info web view.
        WebDialog page = (WebDialog) ShadowDialog.getLatestDialog();
        WebView web = page.findViewById(ResourceUtil.getId(login, "wb_user_info"));
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void linksOpenTheInitBeanPages() {
        InitBean initBean = initBean();
        // isShowKf shows btn_kefu; service_center is the page that button opens.
        initBean.isShowKf = true;
        initBean.service_center = "https://example.com/kf";
        YYXXLoginActivity login = login(initBean);
        tap(login, "tv_tip");
        assertEquals(initBean.agreement_user, shownPage(login));
        tap(login, "tv_private_policy");
        assertEquals(initBean.agreement_privacy, shownPage(login));
        tap(login, "btn_kefu");
        assertEquals(initBean.service_center, shownPage(login));
        // The customer-service page must block a chat link when the chat app is absent, and stay
        // open.
        tapChatLinkWithoutTheApp(ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(login, "wb_user_info")));
    }

    @Test
    public void customerServiceHiddenWithoutIsShowKf() {
        YYXXLoginActivity login = login(initBean());
        assertEquals(View.GONE, view(login, "btn_kefu").getVisibility());
    }
}
