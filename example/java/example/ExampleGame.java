/*
 * Runs the SDK as a game would, under Robolectric. It starts SdkServerStub at the configured
 * address and makes the init and login calls in order on a plain activity. It then builds the
 * login activity from the intent the SDK started and clicks through registration. Results go only
 * to standard output, so the test passes unless something throws.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import app.sdk.SdkFeatureImpl;
import cn.evmevex.commsdk.base.entity.bean.InitBean;
import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.platform.view.YYXXLoginActivity;
import cn.evmevex.support.PropertiesUtils;
import stub.server.SdkServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A game that uses the SDK, run under Robolectric: it starts the stand-in server, calls
 * SdkFeatureImpl as a game does, shows the first screen the SDK opens, then plays the player's
 * part there (tick the agreement, tap register) so the game's callback hears the login.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The address comes from the same properties entry that SdkRequest reads, so every request
        // the SDK makes reaches this server.
        SdkServerStub.start(PropertiesUtils.getValue4Properties(application, "yyxx_sdk_cfg.properties", "yyxx_game", "sdk_server_url"));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        SdkFeatureImpl sdk = SdkFeatureImpl.getInstance(game);
        ICallback printer = new ICallback() {
            @Override
            public void onResult(int code, String msg) {
                System.out.println("game heard: " + code + " " + msg);
            }
        };
        // The calls keep a game's order: application setup, then initialize with the callback,
        // then initializeSuccess, and only then login.
        sdk.initApplication(application);
        sdk.initialize(game, printer);
        sdk.initializeSuccess(game, 1);

        InitBean initBean = new InitBean();
        // Sets the heartbeat interval to 60 seconds; every other InitBean field keeps its Java
        // default.
        initBean.rn_bh = 60;
        sdk.login(game, initBean, printer);

        // login starts the next screen through the game activity, so the test takes the recorded
        // intent and builds that activity from it itself; null here would mean nothing was
        // started.
        Intent started = shadowOf(game).getNextStartedActivity();
        YYXXLoginActivity login = Robolectric.buildActivity(YYXXLoginActivity.class, started).setup().get();
        System.out.println("first screen: " + login.getSupportFragmentManager()
                .findFragmentById(ResourceUtil.getId(login, "yyxx_ui_login_container")).getTag());

        // The player ticks the agreement and registers the name and password the screen offers.
        ((CheckBox) login.findViewById(ResourceUtil.getId(login, "cb_register"))).setChecked(true);
        login.findViewById(ResourceUtil.getId(login, "reg_compete_btn")).performClick();
        // Server answers come back on another thread and are posted to the main looper, which
        // Robolectric runs only when idled; 200 rounds of 10 ms give the login about 2 seconds at
        // most.
        for (int i = 0; i < 200 && !login.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("login screen closed: " + login.isFinishing());
    }
}
