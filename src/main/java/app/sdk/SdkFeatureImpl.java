/*
 * Channel implementation of the SDK's feature, lifecycle, application and order interfaces. Most
 * calls are forwarded to the ad channel and share managers, while this class runs the login,
 * real-name, heartbeat, pay and exit flows itself. State lives in static fields shared with the
 * small task and listener classes: initialize and initializeSuccess set activity, login sets
 * initBean and loginViewModel, and onLoginSuccess creates heartbeatWorker. Once
 * checkRealNameThenLogin is called, it either shows the real-name dialog, whose dismissal calls
 * onLoginSuccess, or calls onLoginSuccess directly. logout and onDestroy cancel the heartbeat.
 */
package app.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import ad.AdChannelManager;
import msa.MsaDeviceIdManager;
import share.ShareManager;
import cn.evmevex.commsdk.base.entity.SdkOrderInfo;
import cn.evmevex.commsdk.base.entity.SdkRoleInfo;
import cn.evmevex.commsdk.base.entity.ShareSdkInfo;
import cn.evmevex.commsdk.base.entity.bean.InitBean;
import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.base.internal.IMsaDeviceCallback;
import cn.evmevex.commsdk.base.internal.feature.IApplication;
import cn.evmevex.commsdk.base.internal.feature.IFeature;
import cn.evmevex.commsdk.base.internal.feature.ILifeCycle;
import cn.evmevex.commsdk.base.internal.feature.IOrder;
import cn.evmevex.commsdk.base.utils.Logger;
import cn.evmevex.commsdk.core.entity.SdkLoginInfo;
import cn.evmevex.commsdk.core.network.SdkRequest;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.LoginViewModel;
import cn.evmevex.commsdk.merge.user.UserSessionManager;
import cn.evmevex.commsdk.merge.platform.view.YYXXLoginActivity;
import cn.evmevex.support.scheduler.ScheduledWorker;

import app.agreement.ExitDialogBuilder;
import app.agreement.WebDialog;
import app.agreement.PayDialog;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SdkFeatureImpl implements IFeature, ILifeCycle, IApplication, IOrder {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    private static SdkFeatureImpl instance;

    //上下文
    @SuppressLint("StaticFieldLeak")
    static Activity activity;

    //初始化Bean
    public static InitBean initBean;

    //账号系统逻辑
    public static LoginViewModel loginViewModel;

    //心跳
    public static ScheduledWorker heartbeatWorker;

    /**
     * Double-checked lazy creation under the class lock. The context argument is not used, so
     * whichever context the first caller passes has no effect on the instance.
     */
    public static SdkFeatureImpl getInstance(Context context) {
        if (null == instance) {
            synchronized (SdkFeatureImpl.class) {
                if (null == instance) {
                    instance = new SdkFeatureImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
    }

    @Override
    public void initApplication(Application application) {
        AdChannelManager.getInstance(application).initApplication(application);
    }

    @Override
    public void initialize(Activity activity, ICallback callback) {
        // The latest activity passed to initialize or initializeSuccess is read by the runnable
        // tasks, logout, onDestroy and the login flow, so one of these calls must run before any
        // of those.
        SdkFeatureImpl.activity = activity;
        // The callback is not invoked here; only the activity is stored and the user session is
        // set up.
        UserSessionManager.init(activity);
    }

    @Override
    public void initializeSuccess(Activity activity, int initFlag) {
        SdkFeatureImpl.activity = activity;
        AdChannelManager.getInstance(activity).onActivityCreate(activity);
        ShareManager.getInstance(activity).shareSdkInit(activity);
    }

    @Override
    public void setLogoutListener(Activity activity, ICallback callback) {
    }

    @Override
    public void login(Activity activity, InitBean initBean, ICallback callback) {
        // initBean must be stored before the login screen opens, because checkRealNameThenLogin,
        // onLoginSuccess and logout all read it.
        SdkFeatureImpl.initBean = initBean;
        loginViewModel = new LoginViewModel(callback);
        activity.startActivity(new Intent(activity, YYXXLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public String getChannelOcfg(Activity activity) {
        return null;
    }

    @Override
    public void shareToSdk(Activity activity, ShareSdkInfo shareSdkInfo, ICallback callback) {
        ShareManager.getInstance(activity).shareToSdk(activity, shareSdkInfo, callback);
    }

    @Override
    public void logout() {
        // The float view logout is posted to the UI thread, so it may run after the remaining
        // steps. initBean must already have been set by login.
        activity.runOnUiThread(new LogoutFloatViewTask(this));
        initBean.isSwitchAccount = true;
        // The offline report with action "0" is sent only if a heartbeat was started, which
        // happens only after a login whose session had an rn_si.
        if (null != heartbeatWorker) {
            heartbeatWorker.cancel();
            //上报角色在线状态
            SdkRequest.getInstance().uploadUserOnlineAction(activity, "0",
                    SdkLoginInfo.getInstance().rn_si, new LogoutOnlineCallback(this));
        }
        // Cleared after the offline report, which names the session by its rn_si.
        SdkLoginInfo.getInstance().reset();
    }

    @Override
    public boolean hasExitView(Activity activity) {
        // Always reports that an exit view exists; openExitView supplies it.
        return true;
    }

    @Override
    public void openExitView(Activity activity, ICallback callback) {
        // Confirm gives code 1 and cancel gives -1 on the same callback, and each listener
        // dismisses the dialog itself.
        ExitDialogBuilder exitDialog = new ExitDialogBuilder(activity);
        exitDialog.setConfirmListener(new ExitConfirmListener(this, callback, activity));
        exitDialog.setCancelListener(new ContinueGameListener(this, callback, activity));
        exitDialog.build().show();
    }

    @Override
    public void uploadRoleInfo(Activity activity, String extendData, SdkRoleInfo sdkRoleInfo) {
        AdChannelManager.getInstance(activity).submitRoleInfo(activity, extendData, sdkRoleInfo);
    }

    @Override
    public void reportGameEvent(Activity activity, String eventName, JSONObject eventData) {
        AdChannelManager.getInstance(activity).trackEvent(eventName, eventData);
    }

    @Override
    public void initMsaDeviceIds(Context context, IMsaDeviceCallback callback) {
        MsaDeviceIdManager.getDeviceIds(context, callback);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        AdChannelManager.getInstance(activity).onResume(activity);
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
        AdChannelManager.getInstance(activity).onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Uses the stored static activity, not the argument, to post the float view teardown. It
        // then stops the heartbeat without sending the offline report that logout sends.
        SdkFeatureImpl.activity.runOnUiThread(new DestroyFloatViewTask(this));
        if (null != heartbeatWorker) {
            heartbeatWorker.cancel();
        }
        AdChannelManager.getInstance(activity).onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ShareManager.getInstance(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public void checkRealNameThenLogin() {
        Activity activity = SdkFeatureImpl.activity;
        // The real-name dialog appears only when the init bean enables real-name checks and the
        // session is not yet verified. In every other case, login completes at once.
        if (SdkFeatureImpl.initBean.isOpenRealName && !SdkLoginInfo.getInstance().isVefityRealName) {
            // The dialog receives the session's authentication value and the force flag.
            // RealNameCallback completes login when the dialog is dismissed.
            WebDialog realNameDialog = new WebDialog(activity, ResourceUtil.getStyleId(activity, "yyxx_ui_half_black_dialog")
                    , SdkLoginInfo.getInstance().authentication, new RealNameCallback(this), SdkFeatureImpl.initBean.isForceRealName);
            realNameDialog.show();
        } else {
            onLoginSuccess();
        }
    }

    @Override
    public void startPay(Activity activity, SdkOrderInfo sdkOrderInfo, ICallback resultCallback) {
        // When the order has no pay web URL, nothing happens and the result callback is never
        // called.
        if (!TextUtils.isEmpty(sdkOrderInfo.getPay_web_url())) {
            // The ad channel is told that payment started before the dialog opens.
            // PayResultCallback then maps the dialog's result for the caller.
            AdChannelManager.getInstance(activity).pay(activity, sdkOrderInfo);
            PayDialog payDialog = new PayDialog(activity, ResourceUtil.getStyleId(activity, "yyxx_ui_base_dialog"), sdkOrderInfo,
                    new PayResultCallback(this, resultCallback, activity, sdkOrderInfo));
            payDialog.show();
        }
    }

    void onLoginSuccess() {
        //显示浮标
        if (initBean.isOpenFloatView) {
            // Views must be touched on the UI thread, so showing the float view is posted rather
            // than done inline.
            activity.runOnUiThread(new FloatViewShowTask(this));
        }
        //返回登录结果
        LoginViewModel.mImplCallback.onResult(1, SdkLoginInfo.getInstance().token);
        //防沉迷
        if (TextUtils.isEmpty(SdkLoginInfo.getInstance().rn_si)) {
            Logger.i(" rn_si is null");
        } else {
            // The worker is created once and reused. Cancelling it before scheduling stops any
            // heartbeat left from an earlier login before the new one starts.
            if (null == heartbeatWorker) {
                heartbeatWorker = new ScheduledWorker(1);
            }
            heartbeatWorker.cancel();
            // rn_bh serves as both the first delay and the period, in seconds. With rn_bh = 60,
            // the first report goes out 60 s after login and then every 60 s.
            int bh = SdkFeatureImpl.initBean.rn_bh;
            Logger.i(" ------ 开始防沉迷计时任务  : " + bh);
            heartbeatWorker.invokeAtFixedRate(
                    new HeartbeatTask(this),
                    bh,
                    bh,
                    TimeUnit.SECONDS);
        }
        //渠道登录上报
        AdChannelManager.getInstance(activity).login(activity, SdkLoginInfo.getInstance().uname);
        //solo邮箱弹窗
        if (!TextUtils.isEmpty(SdkLoginInfo.getInstance().solo_email)) {
            activity.runOnUiThread(new ShowSoloEmailDialogTask(this));
        }
    }

    @Override
    public String getChannelOrderExt() {
        return "";
    }
}
