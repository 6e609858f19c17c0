/*
 * The game creates this settings object and passes it to login. Every field keeps its Java default
 * (null, false or 0) until set, so any switch left alone is off.
 */
package cn.evmevex.commsdk.base.entity.bean;

/**
 * The game's login settings: page addresses and switches for the login screens.
 */
public class InitBean {
    //用户协议
    public String agreement_user;
    //隐私协议
    public String agreement_privacy;
    //客服中心
    public String service_center;
    public boolean isShowKf;
    //隐藏账号注册，游客注册改为手机号注册
    public boolean isHideAccountRegister;
    //切换账号
    public boolean isSwitchAccount;
    //首屏显示手机登录
    public boolean isShowPhoneRegFrist;
    //实名认证
    public boolean isOpenRealName;
    public boolean isForceRealName;
    //悬浮球
    public boolean isOpenFloatView;
    //防沉迷心跳间隔（秒）
    public int rn_bh;
}
