/*
 * SdkRequest builds one of these per request; LoginViewModel reads data back as a JSON object when
 * code is 1, and -1 marks a failed request.
 */
package cn.evmevex.commsdk.base.entity;

/**
 * One answer of the SDK server: code 1 is success, msg the server's message, data the JSON text of
 * its data object (empty when it sent none).
 */
public class ResultInfo {
    public int code;
    public String msg;
    public String data;

    public ResultInfo(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
