/*
 * A plain holder passed to the share calls; both fields start null.
 */
package cn.evmevex.commsdk.base.entity;

/**
 * What the game shares.
 */
public class ShareSdkInfo {
    public String title;
    public String content;
}
