/*
 * Plain holder for one saved login; UserSessionManager builds it when reading its stored JSON list
 * and writes each field back when storing.
 */
package cn.evmevex.commsdk.merge.user;

/**
 * One saved login: the name, the password as typed (empty after an SMS login) and the server's
 * login token.
 */
public class UserSession {
    public String uname;
    public String password;
    public String login_token;

    public UserSession(String uname, String password, String login_token) {
        this.uname = uname;
        this.password = password;
        this.login_token = login_token;
    }
}
