/*
 * The shared result callback for init, logout, login, sharing, exit and payment.
 */
package cn.evmevex.commsdk.base.internal;

/**
 * Result of an SDK call: code 1 is success, any other code a failure described by msg.
 */
public interface ICallback {
    void onResult(int code, String msg);
}
