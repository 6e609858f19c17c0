/*
 * Base class of the Robolectric test classes. Before each test it starts SdkServerStub at the
 * address in the bundled properties, builds a plain game Activity and takes SdkFeatureImpl through
 * initApplication, initialize and initializeSuccess; after each test it calls onDestroy. The
 * helpers drive YYXXLoginActivity as a player would, always through the fragment currently shown,
 * and run the main looper so that posted work and server answers land. Results are read from
 * heard, toasts, dialogs and the window manager's views.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.loading.indicator.SpinnerView;
import app.sdk.SdkFeatureImpl;
import cn.evmevex.commsdk.base.entity.bean.InitBean;
import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.platform.view.YYXXLoginActivity;
import cn.evmevex.commsdk.merge.user.UserSessionManager;
import cn.evmevex.support.PropertiesUtils;
import stub.ad.LoggingChannelSdk;
import stub.server.SdkServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the game's part as the example does: the stand-in server, a game activity, the SDK
 * initialised. Then the player's part: screens, fields, taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    protected SdkServerStub server;
    protected Activity game;
    protected SdkFeatureImpl sdk;
    /** What the game's ICallback heard, as "code msg". */
    protected final List<String> heard = new ArrayList<>();
    /** The login screen that login built last. */
    protected ActivityController<YYXXLoginActivity> loginScreen;
    /**
     * Records every answer so tests can compare heard with expected strings; loggedIn reads its
     * last entry.
     */
    protected final ICallback gameCallback = new ICallback() {
        @Override
        public void onResult(int code, String msg) {
            heard.add(code + " " + msg);
        }
    };

    @Before
    public void startGame() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The server listens at sdk_server_url from yyxx_game/yyxx_sdk_cfg.properties in the
        // assets.
        server = SdkServerStub.start(PropertiesUtils.getValue4Properties(application, "yyxx_sdk_cfg.properties", "yyxx_game", "sdk_server_url"));
        // LoggingChannelSdk.calls is static, so it is cleared for each test;
        // lifecycleReachesTheAdChannel relies on it starting empty here.
        LoggingChannelSdk.calls.clear();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = SdkFeatureImpl.getInstance(game);
        sdk.initApplication(application);
        sdk.initialize(game, gameCallback);
        sdk.initializeSuccess(game, 1);
    }

    @After
    public void endGame() {
        // onDestroy runs after every test so that what the SDK added to the game goes away; idle
        // lets its posted work finish.
        sdk.onDestroy(game);
        idle();
    }

    protected static InitBean initBean() {
        InitBean initBean = new InitBean();
        initBean.agreement_user = "https://example.com/agreement";
        initBean.agreement_privacy = "https://example.com/privacy";
        // 60 is the default rn_bh here; tests change it on their own copy.
        initBean.rn_bh = 60;
        return initBean;
    }

    /** The game calls login; the screen it started is built and shown. */
    protected YYXXLoginActivity login(InitBean initBean) {
        sdk.login(game, initBean, gameCallback);
        // sdk.login starts YYXXLoginActivity by intent; Robolectric records that intent, and the
        // screen is built from it so its extras arrive.
        Intent started = shadowOf(game).getNextStartedActivity();
        loginScreen = Robolectric.buildActivity(YYXXLoginActivity.class, started).setup();
        idle();
        return loginScreen.get();
    }

    /** Taps, then closes the login screen, as the back key does, before the server answers. */
    protected void tapThenClose(YYXXLoginActivity login, String id) {
        view(login, id).performClick();
        login.finish();
        // Driving the controller through pause, stop and destroy runs the screen's teardown while
        // the request is still under way.
        loginScreen.pause().stop().destroy();
    }

    /** Closes the screen before the login that the tap asked for is answered: the game hears nothing. */
    protected void closeBeforeTheLoginAnswer(YYXXLoginActivity login, String id) throws InterruptedException {
        tapThenClose(login, id);
        // Waits until the login has been saved, which shows the server answered after the screen
        // closed.
        await(() -> UserSessionManager.getInstance().getLocalLastSession() != null);
        assertTrue(heard.isEmpty());
    }

    /** A chat link on a device without the chat app: the page blocks it and stays. */
    protected static void tapChatLinkWithoutTheApp(WebView web) {
        // With checkActivities(true), starting an activity that nothing handles fails, as on a
        // device without the app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mqqwpa://im/chat?chat_type=wpa&uin=10001"));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screens' 2 s double-tap guards pass: they read the real clock. */
    protected static void later() throws InterruptedException {
        // 2100 ms of real sleep clears the 2000 ms guard with a margin.
        Thread.sleep(2100);
        idle();
    }

    /** Runs the main looper until the condition holds, while the stand-in answers. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of about 10 ms give a condition roughly 5 s; the real sleeps give
        // other threads time between idles.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static Fragment shown(YYXXLoginActivity login) {
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            // Hidden fragments stay in the manager, so only an added, unhidden one counts as
            // shown.
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    protected static String shownTag(YYXXLoginActivity login) {
        Fragment fragment = shown(login);
        return fragment == null ? null : fragment.getTag();
    }

    /** A view of the screen that is shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(YYXXLoginActivity login, String id) {
        // Throws when no fragment is shown; an id missing from that fragment's view gives null.
        return (T) shown(login).getView().findViewById(ResourceUtil.getId(login, id));
    }

    protected static void tap(YYXXLoginActivity login, String id) {
        view(login, id).performClick();
        // Idles after each tap so the click's posted effects, such as a fragment switch, have run
        // before the next check.
        idle();
    }

    protected static void type(YYXXLoginActivity login, String id, String text) {
        ((EditText) view(login, id)).setText(text);
    }

    protected static void agree(YYXXLoginActivity login) {
        ((CheckBox) view(login, "cb_register")).setChecked(true);
    }

    /** Submits each {name, password} pair and sees the toast named by its string resource. */
    protected static void submitEach(YYXXLoginActivity login, String[][] cases) throws InterruptedException {
        for (String[] c : cases) {
            type(login, "reg_account_edit", c[0]);
            type(login, "reg_pwd_edit", c[1]);
            tap(login, "reg_compete_btn");
            // The resource name is the failure message, so a broken case says which check failed.
            assertEquals(c[2], string(c[2]), lastToast());
            // Each case waits out the double-tap guard before the next submit.
            later();
        }
    }

    protected static String text(YYXXLoginActivity login, String id) {
        return ((TextView) view(login, id)).getText().toString();
    }

    protected static String string(String name) {
        Application application = RuntimeEnvironment.getApplication();
        return application.getString(ResourceUtil.getStringId(application, name));
    }

    protected static String lastToast() {
        View toast = ShadowToast.getLatestToast().getView();
        // The SDK's toasts use a custom view, so the text is read from its toast_text view.
        return ((TextView) toast.findViewById(ResourceUtil.getId(toast.getContext(), "toast_text"))).getText().toString();
    }

    /** The floating button in the game's window, or null. */
    protected SpinnerView floatButton() {
        // The button is added straight to the game's WindowManager, so it is found among the views
        // Robolectric tracks there.
        ShadowWindowManagerImpl windows = Shadow.extract(game.getWindowManager());
        for (View view : windows.getViews()) {
            if (view instanceof SpinnerView) {
                return (SpinnerView) view;
            }
        }
        return null;
    }

    /** Logs in through account login with an account the stand-in holds, password "secret". */
    protected YYXXLoginActivity accountLogin(InitBean initBean, String uname) throws InterruptedException {
        YYXXLoginActivity login = login(initBean);
        tap(login, "btn_account_login");
        type(login, "reg_account_edit", uname);
        type(login, "reg_pwd_edit", "secret");
        tap(login, "reg_compete_btn");
        await(this::loggedIn);
        // One more idle so that work posted after the login answer, such as the float button or a
        // page, is in place.
        idle();
        return login;
    }

    protected boolean loggedIn() {
        // Logged in means the last answer heard has code 1, so a failure followed by a success
        // still counts.
        return !heard.isEmpty() && heard.get(heard.size() - 1).startsWith("1 ");
    }
}
