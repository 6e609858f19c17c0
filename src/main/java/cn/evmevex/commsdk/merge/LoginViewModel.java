/*
 * Wraps each SdkRequest answer in one of three adapters. plainAnswer passes the code and message
 * through, loginAnswer also records the login, and phoneLoginWithSms maps the code to
 * PhoneLoginCallBack. loggedIn does the recording for the last two, so a code 1 whose data can't
 * be read reaches the caller as a failure.
 */
package cn.evmevex.commsdk.merge;

import android.app.Activity;

import cn.evmevex.commsdk.base.entity.ResultInfo;
import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.base.internal.IRequestCallback;
import cn.evmevex.commsdk.base.internal.PhoneLoginCallBack;
import cn.evmevex.commsdk.core.entity.SdkLoginInfo;
import cn.evmevex.commsdk.core.network.SdkRequest;
import cn.evmevex.commsdk.merge.user.UserSession;
import cn.evmevex.commsdk.merge.user.UserSessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account requests behind the login screens. A request that logs in fills SdkLoginInfo and
 * saves the session before its callback hears 1; a refusal passes on the server's code and
 * message. The game's own callback waits in mImplCallback for the end of the login.
 */
public class LoginViewModel {
    //游戏登录回调
    public static ICallback mImplCallback;

    /**
     * The server's code for a right SMS code on a phone that has no account yet.
     */
    static final int CODE_NEW_PHONE = 2;

    /**
     * Each new view model overwrites the static mImplCallback, so only the latest one's callback
     * is kept.
     */
    public LoginViewModel(ICallback callback) {
        mImplCallback = callback;
    }

    public void accountLogin(Activity activity, String uname, String pwd, String loginToken, ICallback callback) {
        SdkRequest.getInstance().accountLogin(activity, uname, pwd, loginToken, loginAnswer(pwd, callback));
    }

    public void accountRegister(Activity activity, String uname, String pwd, ICallback callback) {
        SdkRequest.getInstance().accountRegister(activity, uname, pwd, loginAnswer(pwd, callback));
    }

    public void setPassword(Activity activity, String phone, String pwd, String code, ICallback callback) {
        SdkRequest.getInstance().setPassword(activity, phone, pwd, code, loginAnswer(pwd, callback));
    }

    public void resetPassword(Activity activity, String phone, String pwd, String code, ICallback callback) {
        // A reset does not log in, so its answer is passed on without touching SdkLoginInfo.
        SdkRequest.getInstance().resetPassword(activity, phone, pwd, code, plainAnswer(callback));
    }

    /**
     * scene is "register" for login and registration, "modify_pwd" for a password reset.
     */
    public static void getPhoneCaptcha(Activity activity, String phone, String scene, ICallback callback) {
        SdkRequest.getInstance().getPhoneCaptcha(activity, phone, scene, plainAnswer(callback));
    }

    public static void phoneLoginWithSms(Activity activity, String phone, String code, final PhoneLoginCallBack callback) {
        SdkRequest.getInstance().phoneLogin(activity, phone, code, new IRequestCallback<ResultInfo>() {
            @Override
            public void onResponse(ResultInfo result) {
                // This is checked before code 1, so a new phone goes to onPhoneNewLogin without
                // its data being read.
                if (result.code == CODE_NEW_PHONE) {
                    callback.onPhoneNewLogin();
                } else if (result.code == 1 && loggedIn(result, "")) {
                    callback.onPhoneLoginSuccess(SdkLoginInfo.getInstance().uname);
                } else {
                    callback.onPhoneLoginFailed(result.msg);
                }
            }
        });
    }

    private static IRequestCallback<ResultInfo> plainAnswer(final ICallback callback) {
        return new IRequestCallback<ResultInfo>() {
            @Override
            public void onResponse(ResultInfo result) {
                callback.onResult(result.code, result.msg);
            }
        };
    }

    private static IRequestCallback<ResultInfo> loginAnswer(final String pwd, final ICallback callback) {
        return new IRequestCallback<ResultInfo>() {
            @Override
            public void onResponse(ResultInfo result) {
                // A code 1 whose data can't be taken in becomes -1 with the server's message.
                // Every other code passes through, for example 0 from an answer that has no code.
                if (result.code == 1 && !loggedIn(result, pwd)) {
                    callback.onResult(-1, result.msg);
                } else {
                    callback.onResult(result.code, result.msg);
                }
            }
        };
    }

    /**
     * Takes the login answer into SdkLoginInfo and the saved sessions; false when it is not readable.
     */
    private static boolean loggedIn(ResultInfo result, String pwd) {
        // new JSONObject throws on data that isn't a JSON object, including the empty string
        // SdkRequest gives when data was missing, so such answers return false.
        try {
            JSONObject data = new JSONObject(result.data);
            // fill runs before getString, so an answer without uname returns false after
            // SdkLoginInfo has already taken its fields.
            SdkLoginInfo.getInstance().fill(data);
            // A missing login_token is saved as empty; the session keeps the password it was
            // given, which is empty for an SMS login.
            UserSessionManager.getInstance().saveSession(
                    new UserSession(data.getString("uname"), pwd, data.optString("login_token")));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
