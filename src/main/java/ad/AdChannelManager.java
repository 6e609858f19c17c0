/*
 * Loads an optional advertising channel SDK and forwards lifecycle, login, role, payment and event
 * calls to it. The first getInstance call reads the ad_channel_sdk value through PropertiesUtils
 * from yyxx_ad_cfg.properties and creates that class by reflection through its no-argument
 * constructor. When the value is empty or a reflection step fails, channelSdk stays null and every
 * forwarding method does nothing, so callers need not check whether a channel is configured.
 */
package ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.evmevex.commsdk.base.entity.SdkOrderInfo;
import cn.evmevex.commsdk.base.entity.SdkRoleInfo;
import cn.evmevex.commsdk.base.utils.Logger;
import cn.evmevex.support.PropertiesUtils;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class AdChannelManager {
    private static AdChannelManager instance;

    /**
     * Double-checked locking: only the context from the first call is used, and later contexts are
     * ignored because the instance already exists.
     */
    public static AdChannelManager getInstance(Context context){
        if (instance == null){
            synchronized (AdChannelManager.class){
                if (instance == null){
                    instance = new AdChannelManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Null when no channel is configured or loading failed; each public method checks it before
     * delegating.
     */
    private ChannelSdk channelSdk;

    private AdChannelManager(Context context) {

        String channelClassName = PropertiesUtils.getValue4Properties(context, "yyxx_ad_cfg.properties","yyxx_game","ad_channel_sdk");
        if (TextUtils.isEmpty(channelClassName)){
            Logger.i(" ad_channel_sdk is null");
            channelSdk = null;
            return;
        }

        try {
            Class<?> channelClass = Class.forName(channelClassName);


            // getDeclaredConstructor finds the no-argument constructor even when it is not public,
            // and setAccessible below lets newInstance call a private one.
            Constructor<?> constructor=channelClass.getDeclaredConstructor();

            constructor.setAccessible(true);

            channelSdk = (ChannelSdk) constructor.newInstance();
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException
                | InvocationTargetException e) {
            // The failure is only printed, so channelSdk keeps its default null and the manager
            // falls back to no-ops.
            e.printStackTrace();
        }
    }

    public void initApplication(Application context) {
        if (null != channelSdk) {
            channelSdk.initApplication(context);
        }
    }


    public void onActivityCreate(Activity context) {
        if (null != channelSdk) {
            channelSdk.onActivityCreate(context);
        }
    }

    public void login(Activity context, String uname) {
        if (null != channelSdk) {
            channelSdk.login(context,uname);
        }
    }

    public void submitRoleInfo(Activity context, String infoType, SdkRoleInfo roleInfo) {
        if (null != channelSdk) {
            channelSdk.submitRoleInfo(context,infoType,roleInfo);
        }
    }

    public  void pay(Activity context, SdkOrderInfo sdkOrderInfo) {
        if (null != channelSdk) {
            channelSdk.pay(context,sdkOrderInfo);
        }
    }

    public void payAsync(Activity activity, SdkOrderInfo sdkOrderInfo) {
        if (null != channelSdk) {
            channelSdk.payAsync(activity,sdkOrderInfo);
        }
    }

    public void onResume(Activity context) {
        if (null != channelSdk) {
            channelSdk.onResume(context);
        }
    }

    public void onPause(Activity context) {
        if (null != channelSdk) {
            channelSdk.onPause(context);
        }
    }

    public void onDestroy(Activity context) {
        if (null != channelSdk) {
            channelSdk.onDestroy(context);
        }
    }

    public void trackEvent(String actionType, JSONObject data) {
        if (null != channelSdk) {
            channelSdk.trackEvent(actionType, data);
        }
    }

}
