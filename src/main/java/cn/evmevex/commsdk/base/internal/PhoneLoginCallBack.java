/*
 * LoginViewModel.phoneLoginWithSms calls exactly one of these per request; the success case
 * receives the user name from SdkLoginInfo.
 */
package cn.evmevex.commsdk.base.internal;

/**
 * Outcome of an SMS login: a known phone logs in, a new phone with a right code goes on to set a
 * password, anything else fails with the server's message.
 */
public interface PhoneLoginCallBack {
    void onPhoneLoginSuccess(String accountInfo);

    void onPhoneLoginFailed(String msg);

    void onPhoneNewLogin();
}
