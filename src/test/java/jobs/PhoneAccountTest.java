/*
 * Runs the phone flows of the login activity against SdkServerStub: SMS-code login for a known
 * phone, the set-password step for a new phone, phone register with password, and password
 * retrieval. getCode is the step these share. It types PHONE, asks for a code, waits for the
 * countdown to start and types the code the server kept. Each screen is identified by the fragment
 * tag that shownTag gives.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import cn.evmevex.commsdk.base.entity.bean.InitBean;
import cn.evmevex.commsdk.merge.platform.view.YYXXLoginActivity;
import cn.evmevex.commsdk.merge.user.UserSessionManager;

import org.junit.Test;

import java.time.Duration;

/** SMS login, phone register with password, retrieve password. */
public class PhoneAccountTest extends GameHarness {
    /**
     * Eleven digits. The first test uses the shorter "138" to reach the wrong-phone toast.
     */
    private static final String PHONE = "13800000001";

    private YYXXLoginActivity phoneLogin(boolean hideAccountRegister) {
        InitBean initBean = initBean();
        initBean.isShowPhoneRegFrist = true;
        initBean.isHideAccountRegister = hideAccountRegister;
        return login(initBean);
    }

    /** Taps get code on the shown screen and types the code the stand-in made. */
    private void getCode(YYXXLoginActivity login) throws Exception {
        type(login, "et_user_phone", PHONE);
        tap(login, "btn_get_code");
        Button button = view(login, "btn_get_code");
        await(() -> !button.isEnabled());
        // The countdown starts at "60s". Idling the looper for 1000 ms later shows "59s", so the
        // label goes down one step per second.
        assertEquals("60s", button.getText().toString());
        // lastCode gives the register-scene code first and falls back to modify_pwd, so this one
        // helper serves the login, register and retrieve screens alike.
        type(login, "et_user_code", server.lastCode(PHONE));
    }

    @Test
    public void knownPhoneLogsInWithItsCode() throws Exception {
        // The account has PHONE as its phone, so the server finds it by phone and /user/sms_login
        // logs it in rather than answering code 2.
        server.addAccount(PHONE, "secret6", PHONE);
        YYXXLoginActivity login = phoneLogin(false);
        type(login, "et_user_phone", "138");
        tap(login, "btn_get_code");
        // The toast is read right after the tap with no wait, so the phone is checked on the tap
        // itself.
        assertEquals(string("yyxx_ui_pls_input_right_phone"), lastToast());

        getCode(login);
        Button button = view(login, "btn_get_code");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("59s", button.getText().toString());
        tap(login, "btn_reg_compete");
        // With the agreement box not ticked, the tap ends at this toast and no login takes place.
        assertEquals(string("yyxx_ui_pls_checked_reg_tip"), lastToast());
        later();
        agree(login);
        tap(login, "btn_reg_compete");
        await(this::loggedIn);
        assertTrue(login.isFinishing());
        // Sixty seconds of looper time runs the countdown to its end, so the button is enabled
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isEnabled());
    }

    /** A new phone's code leads to the set-password screen. */
    private YYXXLoginActivity setPasswordScreen() throws Exception {
        // No account has PHONE, so /user/sms_login answers code 2 and keeps the register code,
        // which /user/set_pwd then checks again.
        YYXXLoginActivity login = phoneLogin(false);
        getCode(login);
        agree(login);
        tap(login, "btn_reg_compete");
        await(() -> "UserPhoneLoginSetpwdFragment".equals(shownTag(login)));
        return login;
    }

    @Test
    public void newPhoneSetsPasswordAndLogsIn() throws Exception {
        YYXXLoginActivity login = setPasswordScreen();
        type(login, "reg_pwd_edit", "123");
        agree(login);
        tap(login, "reg_compete_btn");
        // A three-character password is refused with the qj_pwd_limit_6 toast, and no login
        // follows.
        assertEquals(string("qj_pwd_limit_6"), lastToast());
        later();
        type(login, "reg_pwd_edit", "secret7");
        tap(login, "reg_compete_btn");
        await(this::loggedIn);
        assertEquals(PHONE, UserSessionManager.getInstance().getLocalLastSession().uname);
        // /user/set_pwd creates an account named by the phone, with the typed password.
        assertEquals("secret7", server.account(PHONE).password);
    }

    @Test
    public void setPasswordAnswerAfterTheScreenClosedIsDropped() throws Exception {
        YYXXLoginActivity login = setPasswordScreen();
        type(login, "reg_pwd_edit", "secret7");
        agree(login);
        closeBeforeTheLoginAnswer(login, "reg_compete_btn");
    }

    @Test
    public void phoneRegisterLeadsToAccountLoginThatLogsIn() throws Exception {
        YYXXLoginActivity login = phoneLogin(true);
        // With isHideAccountRegister set, this button leads to phone register with password.
        tap(login, "btn_guest_register");
        assertEquals("UserPhoneRegisterWithPasswordFragment", shownTag(login));
        getCode(login);
        type(login, "et_user_pwd", "secret8");
        tap(login, "reg_compete_btn");
        assertEquals(string("yyxx_ui_pls_checked_reg_tip"), lastToast());
        agree(login);
        tap(login, "reg_compete_btn");
        await(() -> "UserAccountLoginFragment".equals(shownTag(login)));
        assertEquals("注册成功", lastToast());
        // Registering shows the account login screen with its toast but does not log in. The login
        // only happens on the next tap, using the fields filled in below.
        assertFalse(loggedIn());

        assertEquals(PHONE, text(login, "reg_account_edit"));
        assertEquals("secret8", text(login, "reg_pwd_edit"));
        tap(login, "reg_compete_btn");
        await(this::loggedIn);
    }

    /** The account login screen's forgot-password link leads to retrieve password. */
    private YYXXLoginActivity retrievePwdScreen() {
        YYXXLoginActivity login = phoneLogin(false);
        tap(login, "btn_account_login");
        tap(login, "tv_fofget_pwd");
        assertEquals("UserRetrievePwdFragment", shownTag(login));
        return login;
    }

    @Test
    public void retrievedPasswordReplacesTheOldOne() throws Exception {
        server.addAccount("player09", "oldpwd9", PHONE);
        YYXXLoginActivity login = retrievePwdScreen();
        getCode(login);
        type(login, "et_user_pwd", "newpwd9");
        type(login, "et_user_code", "12");
        tap(login, "reg_compete_btn");
        // A two-character code is refused with a toast on the tap, before the server's own code
        // check.
        assertEquals(string("yyxx_ui_pls_input_right_code"), lastToast());
        type(login, "et_user_code", server.lastCode(PHONE));
        tap(login, "reg_compete_btn");
        await(() -> "UserAccountLoginFragment".equals(shownTag(login)));
        assertEquals("密码修改成功", lastToast());

        type(login, "reg_account_edit", "player09");
        type(login, "reg_pwd_edit", "oldpwd9");
        tap(login, "reg_compete_btn");
        // /user/reset_pwd replaced both the password and the login token, so the old password
        // matches neither and the server answers 密码错误.
        await(() -> lastToast().equals("密码错误"));
        later();
        type(login, "reg_pwd_edit", "newpwd9");
        tap(login, "reg_compete_btn");
        await(this::loggedIn);
    }

    @Test
    public void resetCodeAfterTheScreenClosedStartsNoCountdown() throws Exception {
        // The account gives PHONE an owner, because the server refuses to send a modify_pwd code
        // to a phone no account has.
        server.addAccount("player10", "oldpwd10", PHONE);
        YYXXLoginActivity login = retrievePwdScreen();
        type(login, "et_user_phone", PHONE);
        Button button = view(login, "btn_get_code");
        tapThenClose(login, "btn_get_code");
        later();
        // The screen was closed before the send-code answer came back, so the button stays enabled
        // and no countdown starts.
        assertTrue(button.isEnabled());
        // Running out the sixty seconds here makes any countdown left queued run inside this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }
}
