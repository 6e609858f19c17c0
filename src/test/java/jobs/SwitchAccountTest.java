/*
 * Saves four sessions, each with an empty password and the token the server made, then opens login
 * with isSwitchAccount set. The first test checks that the list shows the newest three sessions,
 * labels the name made of digits as a phone login, and logs in by a tap. The second test checks
 * edit mode: deleting a row after the confirm dialog removes that session and empties the row.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.evmevex.commsdk.base.entity.bean.InitBean;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.platform.view.YYXXLoginActivity;
import cn.evmevex.commsdk.merge.platform.view.fragment.widget.AccountLoginListView;
import cn.evmevex.commsdk.merge.user.UserSession;
import cn.evmevex.commsdk.merge.user.UserSessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Switch account. */
public class SwitchAccountTest extends GameHarness {

    private YYXXLoginActivity switchAccount() {
        // Saved in this order, player13 is the newest. The rows then read player13, player12,
        // 13800000002, and player10 has no row.
        for (String name : new String[]{"player10", "13800000002", "player12", "player13"}) {
            String token = server.addAccount(name, "secret", null).loginToken;
            // The password is empty, so only the login token can match on /user/login.
            UserSessionManager.getInstance().saveSession(new UserSession(name, "", token));
        }
        InitBean initBean = initBean();
        initBean.isSwitchAccount = true;
        return login(initBean);
    }

    @Test
    public void newestThreeSessionsShowAndATapLogsIn() throws Exception {
        YYXXLoginActivity login = switchAccount();
        AccountLoginListView third = view(login, "all_item_3");
        assertEquals("player13", ((AccountLoginListView) view(login, "all_item_1")).accountText.getText().toString());
        assertEquals("13800000002", third.accountText.getText().toString());
        assertEquals(View.VISIBLE, third.getVisibility());
        // The server account was added with a null phone, so this label can only come from the
        // saved name.
        assertEquals(string("yyxx_ui_phone_login_user"), third.accountTypeText.getText().toString());

        tap(login, "all_item_2");
        await(this::loggedIn);
        assertEquals("player12", UserSessionManager.getInstance().getLocalLastSession().uname);
    }

    @Test
    public void editModeDeletesARowAfterConfirm() {
        YYXXLoginActivity login = switchAccount();
        tap(login, "ib_edit_account");
        AccountLoginListView first = view(login, "all_item_1");
        assertEquals(View.VISIBLE, first.deleteButton.getVisibility());
        // In edit mode the row takes no clicks, so a tap there cannot start a login.
        assertFalse(first.isClickable());

        first.deleteButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        TextView message = confirm.findViewById(ResourceUtil.getId(login, "issure_exit"));
        assertTrue(message.getText().toString().endsWith("player13"));
        confirm.findViewById(ResourceUtil.getId(login, "find_pwd_confirm_btn")).performClick();
        assertFalse(confirm.isShowing());
        // With player13 deleted, player12 becomes the last session, and the deleted row is left
        // with no children.
        assertEquals("player12", UserSessionManager.getInstance().getLocalLastSession().uname);
        assertEquals(0, first.getChildCount());

        tap(login, "ib_edit_account");
        // A second tap on the edit button leaves edit mode, so the delete buttons are hidden
        // again.
        assertEquals(View.GONE, ((AccountLoginListView) view(login, "all_item_2")).deleteButton.getVisibility());
    }
}
