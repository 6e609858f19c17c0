package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cn.evmevex.commsdk.base.entity.SdkOrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the SDK server, which can't be had here. It runs in-process on the address the host
 * settings give (sdk_server_url) and answers every request SdkRequest sends from what it keeps in
 * memory: accounts, SMS codes, orders and online reports. It sends no SMS: the code it makes is kept
 * for the example and the tests to read with {@link #lastCode}. As a billing stand-in it answers
 * every order unpaid until a test's own call to {@link #markPaid} marks it paid.
 */
public class SdkServerStub implements HttpHandler {

    /**
     * One account. An account registered by phone has the phone as its name.
     */
    public static class Account {
        public final String uname;
        public String password;
        public final String phone;
        public String loginToken = UUID.randomUUID().toString();
        //实名认证
        public boolean verified;
        //登录后打开的 solo 邮箱页面
        public String soloEmail = "";

        Account(String uname, String password, String phone) {
            this.uname = uname;
            this.password = password;
            this.phone = phone;
        }
    }

    private static SdkServerStub running;

    private final String base;
    private final Map<String, Account> accounts = new HashMap<>();
    //scene + ":" + phone -> code
    private final Map<String, String> codes = new HashMap<>();
    //order_id -> paid
    private final Map<String, Boolean> orders = new HashMap<>();
    //rn_si + ":" + status, in the order they came
    private final List<String> onlineReports = new ArrayList<>();
    private final Random random = new Random();

    private SdkServerStub(String base) {
        this.base = base;
    }

    /**
     * Starts the stand-in on baseUrl (http://127.0.0.1:port), or empties the one already running
     * there, and returns it.
     */
    public static synchronized SdkServerStub start(String baseUrl) throws IOException {
        if (running == null || !running.base.equals(baseUrl)) {
            URI uri = URI.create(baseUrl);
            SdkServerStub stub = new SdkServerStub(baseUrl);
            HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext("/", stub);
            server.start();
            running = stub;
        }
        running.clear();
        return running;
    }

    private synchronized void clear() {
        accounts.clear();
        codes.clear();
        orders.clear();
        onlineReports.clear();
    }

    public synchronized Account addAccount(String uname, String password, String phone) {
        Account account = new Account(uname, password, phone);
        accounts.put(uname, account);
        return account;
    }

    public synchronized Account account(String uname) {
        return accounts.get(uname);
    }

    /**
     * The last code made for this phone, as the player would read it in the SMS.
     */
    public synchronized String lastCode(String phone) {
        String code = codes.get("register:" + phone);
        return code != null ? code : codes.get("modify_pwd:" + phone);
    }

    /**
     * An unpaid order, as the game's server would make it for startPay.
     */
    public synchronized SdkOrderInfo createOrder() {
        String orderId = "O" + System.nanoTime();
        orders.put(orderId, false);
        SdkOrderInfo order = new SdkOrderInfo();
        order.pay_web_url = base + "/pay?order_id=" + orderId;
        order.query_params = "order_id=" + orderId;
        return order;
    }

    public synchronized void markPaid(SdkOrderInfo order) {
        orders.put(order.query_params.substring("order_id=".length()), true);
    }

    public synchronized List<String> onlineReports() {
        return new ArrayList<>(onlineReports);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(exchange.getRequestBody());
        JSONObject answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), form);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> form) throws JSONException {
        String phone = form.get("phone");
        String code = form.get("code");
        Account account;
        switch (path) {
            case "/user/login":
                account = accounts.get(form.get("uname"));
                if (account == null) {
                    return refuse("账号不存在");
                }
                if (!account.loginToken.equals(form.get("login_token")) && !account.password.equals(form.get("pwd"))) {
                    return refuse("密码错误");
                }
                return login(account, "登录成功");
            case "/user/register":
                if (accounts.containsKey(form.get("uname"))) {
                    return refuse("用户名已存在");
                }
                return login(addAccount(form.get("uname"), form.get("pwd"), null), "注册成功");
            case "/sms/send":
                if ("modify_pwd".equals(form.get("scene")) && byPhone(phone) == null) {
                    return refuse("该手机号未注册");
                }
                codes.put(form.get("scene") + ":" + phone, String.valueOf(100000 + random.nextInt(900000)));
                return ok("验证码已发送", null);
            case "/user/sms_login":
                if (code.isEmpty() || !code.equals(codes.get("register:" + phone))) {
                    return refuse("验证码错误");
                }
                account = byPhone(phone);
                if (account == null) {
                    // The code stays good for the set-password step.
                    return new JSONObject().put("code", 2).put("msg", "请设置密码");
                }
                codes.remove("register:" + phone);
                return login(account, "登录成功");
            case "/user/set_pwd":
                if (code.isEmpty() || !code.equals(codes.get("register:" + phone))) {
                    return refuse("验证码错误");
                }
                if (byPhone(phone) != null) {
                    return refuse("该手机号已注册");
                }
                codes.remove("register:" + phone);
                return login(addAccount(phone, form.get("pwd"), phone), "注册成功");
            case "/user/reset_pwd":
                account = byPhone(phone);
                if (account == null) {
                    return refuse("该手机号未注册");
                }
                if (code.isEmpty() || !code.equals(codes.get("modify_pwd:" + phone))) {
                    return refuse("验证码错误");
                }
                codes.remove("modify_pwd:" + phone);
                account.password = form.get("pwd");
                // A new password ends the remembered logins.
                account.loginToken = UUID.randomUUID().toString();
                return ok("密码修改成功", null);
            case "/order/query":
                Boolean paid = orders.get(form.get("order_id"));
                if (paid == null) {
                    return refuse("订单不存在");
                }
                return ok("查询成功", new JSONObject().put("order_id", form.get("order_id")).put("order_status", paid ? 1 : 0));
            case "/user/online":
                onlineReports.add(form.get("rn_si") + ":" + form.get("status"));
                return ok("上报成功", null);
            default:
                return refuse("未知请求 " + path);
        }
    }

    private Account byPhone(String phone) {
        for (Account account : accounts.values()) {
            if (phone != null && phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    /**
     * An account that is not real-name verified gets an anti-addiction session (rn_si) that the
     * SDK keeps alive with online reports.
     */
    private JSONObject login(Account account, String msg) throws JSONException {
        String token = UUID.randomUUID().toString();
        return ok(msg, new JSONObject()
                .put("token", token)
                .put("uname", account.uname)
                .put("login_token", account.loginToken)
                .put("rn_si", account.verified ? "" : "si-" + token)
                .put("authentication", base + "/realname?token=" + token)
                .put("isVefityRealName", account.verified)
                .put("solo_email", account.soloEmail)
                .put("user_center", base + "/user_center?token=" + token));
    }

    private static JSONObject ok(String msg, JSONObject data) throws JSONException {
        JSONObject answer = new JSONObject().put("code", 1).put("msg", msg);
        return data == null ? answer : answer.put("data", data);
    }

    private static JSONObject refuse(String msg) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", msg);
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
