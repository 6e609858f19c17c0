/*
 * Robolectric tests of the SDK calls a game makes besides login: lifecycle, the exit dialog, the
 * pay page with its later order query, share, role and event reports, and the device id. Each test
 * checks what LoggingChannelSdk recorded or what the game callback heard as "code msg" strings.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import app.agreement.ExitDialog;
import app.agreement.PayDialog;
import cn.evmevex.commsdk.base.entity.SdkOrderInfo;
import cn.evmevex.commsdk.base.entity.SdkRoleInfo;
import cn.evmevex.commsdk.base.entity.ShareSdkInfo;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import stub.ad.LoggingChannelSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** Lifecycle, exit, pay, share, ad reports, device id. */
public class GameCallsTest extends GameHarness {

    @Test
    public void lifecycleReachesTheAdChannel() {
        // startGame has already passed initApplication and the activity creation to the channel.
        assertEquals(Arrays.asList("initApplication", "onActivityCreate"), LoggingChannelSdk.calls);
        sdk.onResume(game);
        sdk.onPause(game);
        sdk.onDestroy(game);
        assertEquals(Arrays.asList("initApplication", "onActivityCreate", "onResume", "onPause", "onDestroy"), LoggingChannelSdk.calls);
    }

    @Test
    public void exitDialogAnswersExitOrContinue() {
        sdk.openExitView(game, gameCallback);
        Dialog exit = ShadowDialog.getLatestDialog();
        // Confirm answers 1 with the exit text and cancel answers -1 with the continue text; both
        // dismiss the dialog.
        exit.findViewById(ResourceUtil.getId(game, "find_pwd_confirm_btn")).performClick();
        assertFalse(exit.isShowing());
        sdk.openExitView(game, gameCallback);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(ResourceUtil.getId(game, "find_pwd_cancel_btn")).performClick();
        assertFalse(again.isShowing());
        assertTrue(again instanceof ExitDialog);
        assertEquals(Arrays.asList("1 " + string("yyxx_ui_exit_game"), "-1 " + string("yyxx_ui_continue_game")), heard);
    }

    /** Opens the pay page, which the channel hears of first, lets it navigate to url and waits for the order query's answer. */
    private void pay(SdkOrderInfo order, String url) throws Exception {
        heard.clear();
        sdk.startPay(game, order, gameCallback);
        // The channel hears of the pay call, with the order's query params, before the page is
        // shown.
        assertEquals("pay:" + order.getQuery_params(), LoggingChannelSdk.calls.get(LoggingChannelSdk.calls.size() - 1));
        PayDialog page = (PayDialog) ShadowDialog.getLatestDialog();
        WebView web = page.findViewById(ResourceUtil.getId(game, "wb_with_xd"));
        assertEquals(order.getPay_web_url(), shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        assertFalse(page.isShowing());
        // The order is queried only after about 5000 ms: nothing is heard at 4900 ms, and the last
        // 100 ms lets the query go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> !heard.isEmpty());
    }

    @Test
    public void payQueriesTheOrderAfterThePageCloses() throws Exception {
        SdkOrderInfo order = server.createOrder();
        // An unpaid order answers -1, and the channel gets no payAsync.
        pay(order, "yyrhsdk://pay_close");
        assertEquals("-1 支付取消", heard.get(0));
        assertFalse(LoggingChannelSdk.calls.contains("payAsync:" + order.getQuery_params()));

        // Once markPaid is called, the server reports the order paid, so the same page now answers
        // 1 and the channel gets payAsync.
        server.markPaid(order);
        pay(order, "yyrhsdk://pay_success");
        assertEquals("1 支付成功", heard.get(0));
        assertTrue(LoggingChannelSdk.calls.contains("payAsync:" + order.getQuery_params()));

        SdkOrderInfo unknown = server.createOrder();
        // An order id the server does not know makes the query fail with 400.
        unknown.query_params = "order_id=none";
        pay(unknown, "yyrhsdk://pay_success");
        assertEquals("400 订单查询失败", heard.get(0));

        Dialog last = ShadowDialog.getLatestDialog();
        // An empty SdkOrderInfo opens no dialog: the latest one is still the last pay page.
        sdk.startPay(game, new SdkOrderInfo(), gameCallback);
        assertTrue(last == ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareGoesToActionSendAndTheResultToTheGame() {
        ShareSdkInfo info = new ShareSdkInfo();
        info.title = "分享";
        info.content = "来玩游戏";
        sdk.shareToSdk(game, info, gameCallback);
        // The started intent wraps an ACTION_SEND intent in EXTRA_INTENT, which carries the
        // content as its text.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("来玩游戏", send.getStringExtra(Intent.EXTRA_TEXT));
        // Passing the result back under the same request code makes the game hear 1.
        sdk.onActivityResult(game, started.requestCode, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("1 分享成功"), heard);
    }

    @Test
    public void roleAndEventsReachTheAdChannel() throws Exception {
        SdkRoleInfo role = new SdkRoleInfo();
        role.roleName = "勇者";
        // The channel records a role as submitRoleInfo with the type and role name, and an event
        // as trackEvent with its JSON text.
        sdk.uploadRoleInfo(game, "createRole", role);
        sdk.reportGameEvent(game, "level_up", new JSONObject().put("level", 3));
        assertTrue(LoggingChannelSdk.calls.contains("submitRoleInfo:createRole:勇者"));
        assertTrue(LoggingChannelSdk.calls.contains("trackEvent:level_up:{\"level\":3}"));
    }

    @Test
    public void deviceIdReachesTheGame() {
        // Robolectric's settings store holds the value, so the test knows what the SDK will read.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        String[] id = new String[1];
        // The assertion right after relies on the answer arriving before initMsaDeviceIds returns.
        sdk.initMsaDeviceIds(game, deviceId -> id[0] = deviceId);
        assertEquals("a1b2c3d4", id[0]);
    }
}
