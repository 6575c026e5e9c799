// Part of the game server stand-in (see GameServer): the requests of com.calvera.sdk. It stands in
// for calvera's account api (xyloginurl, one path, dispatched by "action", md5-signed as
// HttpUtil.intiMap signs), its real-name and play-time checks (beside xyBuryingpointurl), the
// event and problem reports, the pay and account-centre pages (xypayloginurl, *.html), and the
// heartbeat pings of HeartbeatService (<GameID>.tj.heartbeat.example/<page>.html).
// The stand-in's SMS code for a phone is the phone's last 4 digits.
package gameserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class CalveraApi {
    /** The PrivateKey of src/main/assets/solvizo_developer_config.properties. */
    static final String PRIVATE_KEY = "calvera-test-private-key";

    public static final class Account {
        public final String uid;
        public final String username;
        public String password;
        public String phone = "";
        public String token = "";
        public String realName = "";
        public String idNumber = "";
        public String role = "";
        boolean fresh = true;
        double paid;

        Account(String uid, String username, String password) {
            this.uid = uid;
            this.username = username;
            this.password = password;
        }
    }

    /** Whether this game asks its players for real names (the active reply's real_verification). */
    public static volatile int realVerification;
    public static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public static final Map<String, String> orders = new ConcurrentHashMap<>();
    /** uid -> "<time seen> <page>[ cid]" of the latest heartbeat ping from that uid. */
    public static final Map<String, String> heartbeats = new ConcurrentHashMap<>();
    private static final AtomicInteger uids = new AtomicInteger(100000);
    private static final AtomicInteger orderNumbers = new AtomicInteger(1);

    private CalveraApi() {
    }

    static void register(GameServer server) {
        server.route("/sdkapi.php", CalveraApi::api);
        server.route("/report_real_verification.php", r -> reportRealName(r));
        server.route("/get_real_verification.php", r -> checkRealName(r));
        server.route("/get_play_time_limit.php", r -> {
            Account a = byUid(r.get("c_uid"));
            boolean allow = a == null || age(a) == 0 || age(a) >= 18;
            return reply("0", "ok", "{\"allow_login\":\"" + (allow ? "1" : "0") + "\"}");
        });
        server.route("/apiunionchannels", r -> reply("0", "ok", null));
        server.route("/neibu_test.php", r -> reply("0", "ok", null));
        server.route("/pay.php", CalveraApi::payPage);
        server.route("/pay_landscape.php", CalveraApi::payPage);
        server.route(".html", r -> {
            if (r.host != null && r.host.endsWith(".tj.heartbeat.example") && !r.get("uid").isEmpty()) {
                String cid = r.params.containsKey("cid") ? " " + r.get("cid") : "";
                heartbeats.put(r.get("uid"), System.currentTimeMillis() + " " + r.path.substring(1, r.path.length() - 5) + cid);
                return reply("0", "ok", null);
            }
            return "<html><body>" + r.path + "</body></html>";
        });
    }

    /** md5(action + "&" + each value in key order + private key), as HttpUtil.encryption. */
    static String sign(String action, Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder(action);
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("action") && !e.getKey().equals("sign")) {
                text.append('&').append(e.getValue());
            }
        }
        text.append(PRIVATE_KEY);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }

    private static String api(GameServer.Request r) throws Exception {
        String action = r.get("action");
        if (!sign(action, r.params).equals(r.get("sign"))) {
            return reply("-100", "签名错误", null);
        }
        switch (action) {
            case "active":
                return "{\"code\":0,\"msg\":\"ok\",\"protocol_new\":\"<p>用户协议</p>\",\"real_verification\":" + realVerification + "}";
            case "getversion":
                return "{\"code\":0,\"msg\":\"ok\",\"ver\":{\"suspensionswitch\":\"0\",\"ver\":\"" + r.get("ver") + "\"}}";
            case "get_menu_new":
                return menu();
            case "autoregister": {
                Account a = create("cv" + (uids.get() + 1), r.get("password"));
                return "{\"code\":\"0\",\"msg\":\"ok\",\"username\":\"" + a.username + "\"}";
            }
            case "register": {
                if (accounts.containsKey(r.get("username"))) {
                    return reply("-1", "账号已存在", null);
                }
                create(r.get("username"), r.get("password"));
                return reply("0", "注册成功", null);
            }
            case "login":
                return login(r);
            case "sendvmsg":
                return reply("0", "ok", null);
            case "phone_login_register": {
                String phone = r.get("phone");
                if (!smsOk(phone, r.get("num"))) {
                    return reply("-1", "验证码错误", null);
                }
                Account a = accounts.get(phone);
                if (a == null) {
                    a = create(phone, "");
                    a.phone = phone;
                }
                return loggedIn(a, false);
            }
            case "check_username": {
                Account a = accounts.get(r.get("username"));
                if (a == null) {
                    return reply("-1", "账号不存在", null);
                }
                return a.phone.isEmpty() ? reply("-2", "账号未绑定手机", null) : reply("0", "ok", null);
            }
            case "checkmsg":
                return smsOk(r.get("phone"), r.get("num")) ? reply("0", "ok", null) : reply("-1", "验证码错误", null);
            case "resetpwd": {
                Account a = accounts.get(r.get("username"));
                if (a == null || !smsOk(a.phone, r.get("num"))) {
                    return reply("-1", "验证码错误", null);
                }
                a.password = r.get("password");
                return reply("0", "密码已重置", null);
            }
            case "gserver": {
                Account a = byToken(r.get("token"));
                if (a == null) {
                    return reply("-1", "请先登录", null);
                }
                a.role = r.get("sid") + ":" + r.get("other");
                return reply("0", "ok", null);
            }
            case "bindphone": {
                // Without num it is the first step (send the code to cellnum); with it, the bind.
                Account a = byToken(r.get("token"));
                if (r.get("num").isEmpty()) {
                    return reply("0", "ok", null);
                }
                if (a == null || !smsOk(r.get("cellnum"), r.get("num"))) {
                    return reply("-1", "验证码错误", null);
                }
                a.phone = r.get("cellnum");
                return reply("0", "绑定成功", null);
            }
            case "get_server_msg":
                return "{\"code\":0,\"msg\":\"ok\",\"NEW_MSG_NUM\":0,\"NEW_GIFT_NUM\":0}";
            case "logout": {
                Account a = byToken(r.get("token"));
                if (a != null) {
                    a.token = "";
                }
                return reply("0", "ok", null);
            }
            default:
                return reply("-1", "unknown action " + action, null);
        }
    }

    private static String login(GameServer.Request r) {
        String name = r.get("login_account");
        Account a = accounts.get(name);
        if (a == null) {
            return name.matches("[0-9]{11}") ? reply("-6", "手机号未注册", null) : reply("-1", "账号不存在", null);
        }
        boolean byToken = !r.get("token").isEmpty();
        boolean ok = byToken ? r.get("token").equals(a.token)
                : !a.password.isEmpty() && r.get("password").equals(a.password);
        return ok ? loggedIn(a, byToken) : reply("-1", "密码错误", null);
    }

    /** A login by token keeps that token (phone accounts keep it as their credential); others get a new one. */
    private static String loggedIn(Account a, boolean byToken) {
        if (!byToken) {
            a.token = UUID.randomUUID().toString().replace("-", "");
        }
        String data = "{\"token\":\"" + a.token + "\",\"uid\":\"" + a.uid + "\",\"LOGIN_ACCOUNT\":\"" + a.username
                + "\",\"PHONE_BIND\":" + (a.phone.isEmpty() ? 0 : 1) + ",\"IDCARD_BIND\":" + (a.idNumber.isEmpty() ? 0 : 1)
                + ",\"NEW_MSG_NUM\":0,\"NEW_GIFT_NUM\":0,\"PURSECOIN\":0,\"new_user\":" + (a.fresh ? 1 : 0)
                + ",\"actual_login_user\":{\"token\":\"" + a.token + "\",\"uid\":\"" + a.uid + "\",\"username\":\""
                + a.username + "\",\"display_name\":\"" + a.username + "\"},\"menu\":{\"show_voucher_recharge_menu\":\"0\"}}";
        a.fresh = false;
        return reply("0", "登录成功", data);
    }

    private static String reportRealName(GameServer.Request r) {
        Account a = byUid(r.get("c_uid"));
        if (a == null) {
            return reply("-1", "用户不存在", null);
        }
        if (!r.get("id_number").matches("[0-9]{17}[0-9Xx]") || r.get("real_name").isEmpty()) {
            return reply("-1", "身份信息有误", null);
        }
        a.realName = r.get("real_name");
        a.idNumber = r.get("id_number");
        return reply("0", "认证成功", null);
    }

    private static String checkRealName(GameServer.Request r) {
        Account a = byUid(r.get("c_uid"));
        if (a == null) {
            return reply("-1", "用户不存在", null);
        }
        int age = age(a);
        // age_level as tortatecSdk reads it: 0 adult, else the minor band.
        int level = age == 0 || age >= 18 ? 0 : age < 8 ? 1 : age < 16 ? 2 : 3;
        int each = age >= 18 ? 100000 : age >= 16 ? 100 : age >= 8 ? 50 : 0;
        int monthly = age >= 18 ? 1000000 : age >= 16 ? 400 : age >= 8 ? 200 : 0;
        return reply("0", "ok", "{\"age\":" + age + ",\"age_level\":" + level + ",\"recharge_limit\":{\"each\":" + each
                + ",\"monthly\":" + monthly + "},\"monthly_recharge_sum\":\"" + a.paid + "\"}");
    }

    /** The pay page: a logged-in token gets its order numbered (once per cp_order_id). */
    private static String payPage(GameServer.Request r) {
        Account a = byToken(r.get("token"));
        if (a == null) {
            throw new IllegalStateException("not logged in");
        }
        String order = orders.computeIfAbsent(r.get("cp_order_id"), k -> {
            a.paid += Double.parseDouble(r.get("amount").isEmpty() ? "0" : r.get("amount"));
            return "CV" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + orderNumbers.getAndIncrement();
        });
        return "<html><body>order " + order + " amount " + r.get("amount") + "</body></html>";
    }

    private static String menu() {
        String[] names = {"account", "msg", "gift", "kf", "recharge"};
        // The account-centre tabs (toolbar "1" pages open on the tab of the same name); their src
        // names the tab icons (solvizo_t_n_/t_c_<src>), in the order more, msg, gift that JSplugin expects.
        String[] tabs = {"more", "msg", "gift", "kf"};
        StringBuilder main = new StringBuilder();
        StringBuilder toolbar = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            main.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 1).append("\",\"pid\":\"0\",\"name\":\"")
                    .append(names[i]).append("\",\"action\":\"").append(names[i]).append("\",\"src\":\"")
                    .append(names[i]).append(".png\",\"type\":\"0\",\"auth\":\"0\",\"url\":\"http://sdk.calvera.example/center/")
                    .append(names[i]).append(".html\",\"pos\":\"").append(i).append("\",\"toolbar\":\"")
                    .append(i < tabs.length ? "1" : "0").append("\",\"hide\":\"0\"}");
            if (i < tabs.length) {
                toolbar.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 11).append("\",\"pid\":\"0\",\"name\":\"")
                        .append(names[i]).append("\",\"action\":\"").append(tabs[i]).append("\",\"src\":\"").append(tabs[i])
                        .append(".png\",\"type\":\"0\",\"auth\":\"0\",\"url\":\"http://sdk.calvera.example/center/")
                        .append(names[i]).append(".html\",\"pos\":\"").append(i).append("\",\"toolbar\":\"1\",\"hide\":\"0\"}");
            }
        }
        return "{\"code\":0,\"msg\":\"ok\",\"ver\":\"3\",\"icons\":\"\",\"main\":{\"submenu\":[" + main
                + "]},\"toolbar\":{\"submenu\":[" + toolbar + "]},\"contact_menu\":{\"website\":\"http://sdk.calvera.example/\","
                + "\"qq\":\"10000\",\"phone\":\"客服电话:4000000000\"}}";
    }

    private static Account create(String username, String password) {
        Account a = new Account(String.valueOf(uids.incrementAndGet()), username, password);
        accounts.put(username, a);
        return a;
    }

    private static boolean smsOk(String phone, String num) {
        return phone.length() >= 4 && phone.substring(phone.length() - 4).equals(num);
    }

    private static Account byToken(String token) {
        for (Account a : accounts.values()) {
            if (!token.isEmpty() && token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    private static Account byUid(String uid) {
        for (Account a : accounts.values()) {
            if (a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    /** Whole years from the birth date in the id number; 0 when no real-name data is stored. */
    private static int age(Account a) {
        if (a.idNumber.isEmpty()) {
            return 0;
        }
        LocalDate birth = LocalDate.parse(a.idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return Math.max(1, java.time.Period.between(birth, LocalDate.now()).getYears());
    }

    private static String reply(String code, String msg, String data) {
        return "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"" + (data == null ? "" : ",\"data\":" + data) + "}";
    }
}
