/*
 * Robolectric tests of the floating SpinnerView that the SDK adds to the game's window after a
 * login with isOpenFloatView. They drag it, wait for it to dock and change state, tap it and
 * long-press it. They also check that logout hides it and onDestroy removes it. Time moves on the
 * main looper's clock, so the delays below are simulated, not slept.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import app.agreement.LoadingWebDialog;
import app.loading.indicator.SpinnerView;
import app.sdk.SdkFeatureImpl;
import cn.evmevex.commsdk.base.entity.bean.InitBean;
import cn.evmevex.commsdk.core.entity.SdkLoginInfo;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.platform.view.YYXXLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The floating button, and the game's onDestroy that removes it. */
public class FloatButtonTest extends GameHarness {

    private SpinnerView loggedInWithFloatButton() throws Exception {
        InitBean initBean = initBean();
        initBean.isOpenFloatView = true;
        server.addAccount("player30", "secret", null);
        accountLogin(initBean, "player30");
        SpinnerView button = floatButton();
        assertEquals(View.VISIBLE, button.getVisibility());
        return button;
    }

    private static void touch(View view, int action, float x, float y) {
        // Builds an event at time zero with no meta state, so the view sees only the action and
        // the position.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void idleFor(long millis) {
        // Advances the main looper's simulated clock, running whatever falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void dragFollowsTheFingerThenDocksAndHalfHides() throws Exception {
        SpinnerView button = loggedInWithFloatButton();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        int x = params.x, y = params.y;
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, 210, 60);
        // A move of (200, 50) from the down point shifts the window position by the same amount.
        assertEquals(x + 200, params.x);
        assertEquals(y + 50, params.y);
        touch(button, MotionEvent.ACTION_UP, 210, 60);
        idleFor(500);
        int width = game.getResources().getDisplayMetrics().widthPixels;
        // 500 ms after release the button sits at the right edge, where x is the screen width
        // minus its own width.
        assertEquals(width - params.width, params.x);
        assertEquals(0, button.getState());
        idleFor(3000);
        // After a further 3000 ms without a touch, its state changes from 0 to 2.
        assertEquals(2, button.getState());
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        button.draw(canvas);
        button.draw(canvas);
        // Drawing twice in state 2 must leave the save count at 1, so each draw restores what it
        // saved.
        assertEquals(1, canvas.getSaveCount());

        // Dragging to x 0 docks it on the left; 3500 ms later its state is 1.
        touch(button, MotionEvent.ACTION_DOWN, 300, 60);
        touch(button, MotionEvent.ACTION_MOVE, 0, 60);
        touch(button, MotionEvent.ACTION_UP, 0, 60);
        idleFor(3500);
        assertEquals(0, params.x);
        assertEquals(1, button.getState());
    }

    @Test
    public void tapOpensTheUserCentre() throws Exception {
        SpinnerView button = loggedInWithFloatButton();
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // A down and an up at one point, with no time between, count as a tap.
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        LoadingWebDialog page = (LoadingWebDialog) ShadowDialog.getLatestDialog();
        WebView web = page.findViewById(ResourceUtil.getId(game, "wb_user_info"));
        assertEquals(SdkLoginInfo.getInstance().user_center, shadowOf(web).getLastLoadedUrl());
        tapChatLinkWithoutTheApp(web);
    }

    @Test
    public void longPressAsksThenHides() throws Exception {
        SpinnerView button = loggedInWithFloatButton();
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // Holding for 1000 ms before release counts as a long press and opens the hide question.
        idleFor(1000);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        Dialog ask = ShadowDialog.getLatestDialog();
        TextView question = ask.findViewById(ResourceUtil.getId(game, "issure_exit"));
        assertEquals(string("yyxx_ui_hide_float_tip"), question.getText().toString());
        ask.findViewById(ResourceUtil.getId(game, "find_pwd_confirm_btn")).performClick();
        assertNull(floatButton());
    }

    @Test
    public void logoutHidesItUntilTheNextLoginAndOnDestroyRemovesIt() throws Exception {
        SpinnerView button = loggedInWithFloatButton();
        sdk.logout();
        idle();
        assertEquals(View.GONE, button.getVisibility());
        // The next login reuses SdkFeatureImpl.initBean; tapping all_item_1 logs in again and the
        // same button, not a new one, becomes visible.
        YYXXLoginActivity login = login(SdkFeatureImpl.initBean);
        tap(login, "all_item_1");
        await(() -> button.getVisibility() == View.VISIBLE);

        sdk.onDestroy(game);
        idle();
        assertNull(floatButton());
    }
}
