/*
 * The game passes this order to IOrder.startPay and to the channel payments; the getters only
 * return the public fields.
 */
package cn.evmevex.commsdk.base.entity;

/**
 * An order made by the game's server: the page that takes the payment and the parameters that
 * query its status afterwards.
 */
public class SdkOrderInfo {
    public String pay_web_url;
    public String query_params;

    public String getPay_web_url() {
        return pay_web_url;
    }

    public String getQuery_params() {
        return query_params;
    }
}
