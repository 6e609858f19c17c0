/*
 * Keeps the current login in one lazily created object. LoginViewModel fills it from each login
 * answer, and FloatViewManager reads user_center from it on a tap. Only getInstance is
 * synchronized; fill and reset change fields without locking.
 */
package cn.evmevex.commsdk.core.entity;

import org.json.JSONObject;

/**
 * The logged-in user, as the server's login answer describes it; reset at logout.
 */
public class SdkLoginInfo {
    private static SdkLoginInfo instance;

    public String token;
    public String uname;
    //防沉迷会话
    public String rn_si;
    //实名认证页面
    public String authentication;
    //solo邮箱页面
    public String solo_email;
    public boolean isVefityRealName;
    //用户中心页面（悬浮球）
    public String user_center;

    public static synchronized SdkLoginInfo getInstance() {
        if (instance == null) {
            instance = new SdkLoginInfo();
        }
        return instance;
    }

    /**
     * optString turns a missing key into an empty string and optBoolean turns it into false, so
     * after fill no string is null; an answer without user_center, for example, leaves it empty.
     */
    public void fill(JSONObject data) {
        token = data.optString("token");
        uname = data.optString("uname");
        rn_si = data.optString("rn_si");
        authentication = data.optString("authentication");
        solo_email = data.optString("solo_email");
        isVefityRealName = data.optBoolean("isVefityRealName");
        user_center = data.optString("user_center");
    }

    /**
     * Unlike fill, this sets the strings to null, so readers must allow null after a reset.
     */
    public void reset() {
        token = null;
        uname = null;
        rn_si = null;
        authentication = null;
        solo_email = null;
        isVefityRealName = false;
        user_center = null;
    }
}
