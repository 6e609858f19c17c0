/*
 * Declares the calls an ad channel's SDK takes: application start, activity create, resume, pause
 * and destroy, login by user name, role reports, two forms of payment with the game's order, and
 * named events with JSON data.
 */
package ad;

import android.app.Activity;
import android.app.Application;

import cn.evmevex.commsdk.base.entity.SdkOrderInfo;
import cn.evmevex.commsdk.base.entity.SdkRoleInfo;

import org.json.JSONObject;

/**
 * An ad channel's SDK, named by the host in yyxx_ad_cfg.properties and fed by AdChannelManager.
 */
public interface ChannelSdk {
    void initApplication(Application application);

    void onActivityCreate(Activity activity);

    void login(Activity activity, String uname);

    void submitRoleInfo(Activity activity, String infoType, SdkRoleInfo roleInfo);

    void pay(Activity activity, SdkOrderInfo orderInfo);

    void payAsync(Activity activity, SdkOrderInfo orderInfo);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void trackEvent(String actionType, JSONObject data);
}
