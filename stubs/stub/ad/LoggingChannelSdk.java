package stub.ad;

import android.app.Activity;
import android.app.Application;

import ad.ChannelSdk;
import cn.evmevex.commsdk.base.entity.SdkOrderInfo;
import cn.evmevex.commsdk.base.entity.SdkRoleInfo;
import cn.evmevex.commsdk.base.utils.Logger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an ad channel's SDK, which can't be had here: the host settings name it as
 * ad_channel_sdk. It reports nothing anywhere; it logs each call and records it in {@link #calls}
 * as "name" or "name:argument".
 */
public class LoggingChannelSdk implements ChannelSdk {
    public static final List<String> calls = new ArrayList<>();

    private static void record(String call) {
        Logger.i("ad channel stand-in: " + call);
        calls.add(call);
    }

    @Override
    public void initApplication(Application application) {
        record("initApplication");
    }

    @Override
    public void onActivityCreate(Activity activity) {
        record("onActivityCreate");
    }

    @Override
    public void login(Activity activity, String uname) {
        record("login:" + uname);
    }

    @Override
    public void submitRoleInfo(Activity activity, String infoType, SdkRoleInfo roleInfo) {
        record("submitRoleInfo:" + infoType + ":" + roleInfo.roleName);
    }

    @Override
    public void pay(Activity activity, SdkOrderInfo orderInfo) {
        record("pay:" + orderInfo.getQuery_params());
    }

    @Override
    public void payAsync(Activity activity, SdkOrderInfo orderInfo) {
        record("payAsync:" + orderInfo.getQuery_params());
    }

    @Override
    public void onResume(Activity activity) {
        record("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        record("onPause");
    }

    @Override
    public void onDestroy(Activity activity) {
        record("onDestroy");
    }

    @Override
    public void trackEvent(String actionType, JSONObject data) {
        record("trackEvent:" + actionType + ":" + data);
    }
}
