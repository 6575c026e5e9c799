// Part of the game server stand-in (see GameServer): the requests of com.synotra.game (the endpoints of SdkUrl).
// Stands in for the SDK's own server: per-game init settings, accounts (userTemp is compared as sent),
// SMS codes (the code of a phone is its last 6 digits), real-name data, platform-login exchange, orders,
// role reports.
package gameserver;

import java.time.LocalDate;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class SynotraApi {
    private SynotraApi() {
    }

    private static final class Account {
        final String userId;
        final String userName;
        String userTemp;
        String phone = "";
        String realName;
        String identify;
        String ageType;

        Account(String userId, String userName, String userTemp) {
            this.userId = userId;
            this.userName = userName;
            this.userTemp = userTemp;
        }
    }

    // appid -> {loginMode (1 = the SDK's own screens, 2 = the platform SDK), floatingMode (1 own, 2 platform),
    // authMode (identity window after login for accounts without real name: 0 none, 1 forced, 2 optional),
    // bulletin (1 = the game shows its bulletin page before login)}
    private static final Map<String, int[]> GAMES = Map.of(
            "1001", new int[]{2, 1, 0, 0},
            "1002", new int[]{1, 1, 2, 0},
            "1003", new int[]{1, 1, 0, 1});
    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Account> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, String> ROLES = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(10000);

    /** The user id that a login token was issued to, or null (the QuickSDK verify asks this). */
    static String userIdOf(String token) {
        Account a = TOKENS.get(token);
        return a == null ? null : a.userId;
    }

    /** The age type of the account a login token was issued to (the QuickSDK verify asks this too), see ageType. */
    static String ageTypeOf(String token) {
        Account a = TOKENS.get(token);
        return a == null ? "0" : ageType(a);
    }

    /**
     * 0 no real name, 1 under 18, 2 adult: from the birth date in the bound identity number, else from the
     * age type that the platform SDK reported (its codes: 40 adult, 41 under 18, 47 no real name).
     */
    private static String ageType(Account a) {
        if (a.identify == null) {
            return "40".equals(a.ageType) ? "2" : "41".equals(a.ageType) ? "1" : "0";
        }
        LocalDate birth = LocalDate.of(Integer.parseInt(a.identify.substring(6, 10)),
                Integer.parseInt(a.identify.substring(10, 12)), Integer.parseInt(a.identify.substring(12, 14)));
        return birth.plusYears(18).isAfter(LocalDate.now()) ? "1" : "2";
    }

    private static String fail(String msg) {
        return "{\"status\":0,\"msg\":\"" + msg + "\"}";
    }

    private static String login(GameServer.Request req, Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, a);
        int[] game = GAMES.getOrDefault(req.get("appid"), new int[]{1, 1, 0, 0});
        int auth = a.identify == null ? game[2] : 0;
        return "{\"status\":1,\"msg\":\"登录成功\",\"token\":\"" + token + "\",\"userId\":\"" + a.userId
                + "\",\"userName\":\"" + a.userName + "\",\"phone\":\"" + a.phone + "\",\"authWindowsFlag\":" + auth
                + ",\"floatingList\":[{\"icon\":\"\",\"name\":\"用户中心\",\"linkUrl\":\"http://sdk-test.synotra.example/api/center?token="
                + token + "\"}]}";
    }

    private static Account create(String userName, String userTemp) {
        Account a = new Account(String.valueOf(IDS.incrementAndGet()), userName, userTemp);
        ACCOUNTS.put(userName, a);
        return a;
    }

    private static boolean codeOk(GameServer.Request req) {
        return !req.get("phoneCode").isEmpty() && req.get("phoneCode").equals(CODES.get(req.get("phone")));
    }

    private static String sendCode(GameServer.Request req) {
        String phone = req.get("phone");
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号码格式错误");
        }
        CODES.put(phone, phone.substring(5));
        return "{\"status\":1,\"msg\":\"验证码已发送\"}";
    }

    static void register(GameServer server) {
        server.route("/api/init", req -> {
            int[] game = GAMES.get(req.get("appid"));
            if (game == null) {
                return fail("游戏不存在");
            }
            return "{\"status\":1,\"msg\":\"ok\",\"gameName\":\"game " + req.get("appid") + "\",\"loginMode\":" + game[0]
                    + ",\"floatingMode\":" + game[1] + ",\"sdkTitle\":\"游戏中心\",\"loginFbTips\":\"客服QQ：10000\","
                    + "\"forgotPwdUrl\":\"http://sdk-test.synotra.example/api/page/forgot\","
                    + "\"userClauseUrl\":\"http://sdk-test.synotra.example/api/page/clause\",\"bulletinUrl\":\""
                    + (game[3] == 1 ? "http://sdk-test.synotra.example/api/page/bulletin" : "") + "\","
                    + "\"simulatorRegister\":\"true\"}";
        });
        server.route("/api/page/forgot", req -> "<html><body>找回密码</body></html>");
        server.route("/api/page/clause", req -> "<html><body>用户协议</body></html>");
        server.route("/api/page/bulletin", req -> "<html><body>游戏公告</body></html>");
        // the floating menu's 用户中心: whose centre it is, from the login token
        server.route("/api/center", req -> {
            Account a = TOKENS.get(req.get("token"));
            return a == null ? "<html><body>请先登录</body></html>"
                    : "<html><body>" + a.userName + " 的用户中心</body></html>";
        });
        server.route("/api/login", req -> {
            Account a = ACCOUNTS.get(req.get("userName"));
            if (a == null) {
                return fail("账号不存在");
            }
            if (!a.userTemp.equals(req.get("userTemp"))) {
                return fail("密码错误");
            }
            return login(req, a);
        });
        server.route("/api/register/user_name", req -> {
            if (req.get("userName").isEmpty() || req.get("userTemp").isEmpty()) {
                return fail("账号或密码为空");
            }
            if (ACCOUNTS.containsKey(req.get("userName"))) {
                return fail("账号已存在");
            }
            return login(req, create(req.get("userName"), req.get("userTemp")));
        });
        server.route("/api/register/get_phone", SynotraApi::sendCode);
        server.route("/api/register/auth_phone", req -> {
            if (!codeOk(req)) {
                return fail("验证码错误");
            }
            if (ACCOUNTS.containsKey(req.get("phone"))) {
                return fail("手机号已注册");
            }
            Account a = create(req.get("phone"), req.get("userTemp"));
            a.phone = req.get("phone");
            return login(req, a);
        });
        server.route("/api/login/platform", req -> {
            if (req.get("platformUid").isEmpty()) {
                return fail("平台用户为空");
            }
            String name = req.get("platform") + "_" + req.get("platformUid");
            Account a = ACCOUNTS.get(name);
            return login(req, a != null ? a : create(name, ""));
        });
        server.route("/api/user/bind_identify", req -> {
            Account a = TOKENS.get(req.get("userToken"));
            if (a == null) {
                return fail("请先登录");
            }
            if (!req.get("identify").matches("\\d{17}[\\dXx]") || req.get("realName").isEmpty()) {
                return fail("身份信息错误");
            }
            a.realName = req.get("realName");
            a.identify = req.get("identify");
            return "{\"status\":1,\"msg\":\"认证成功\"}";
        });
        server.route("/api/user/bind_phone/get_code", req -> TOKENS.containsKey(req.get("userToken")) ? sendCode(req) : fail("请先登录"));
        server.route("/api/user/bind_phone/auth", req -> {
            Account a = TOKENS.get(req.get("userToken"));
            if (a == null) {
                return fail("请先登录");
            }
            if (!codeOk(req)) {
                return fail("验证码错误");
            }
            a.phone = req.get("phone");
            return "{\"status\":1,\"msg\":\"绑定成功\"}";
        });
        // ageType: 0 no real name, 1 under 18, 2 adult (from the birth date in the identity number)
        server.route("/api/user/check/age_type", req -> {
            Account a = TOKENS.get(req.get("userToken"));
            if (a == null) {
                return fail("请先登录");
            }
            if (a.identify == null) {
                return "{\"status\":1,\"msg\":\"ok\",\"ageType\":\"0\"}";
            }
            return "{\"status\":1,\"msg\":\"ok\",\"ageType\":\"" + ageType(a) + "\",\"pi\":\"" + a.userId
                    + "\",\"userName\":\"" + a.realName + "\",\"identify\":\"" + a.identify + "\"}";
        });
        server.route("/api/user/send/age_type", req -> {
            Account a = TOKENS.get(req.get("userToken"));
            if (a == null) {
                return fail("请先登录");
            }
            a.ageType = req.get("ageType");
            return "{\"status\":1,\"msg\":\"ok\"}";
        });
        server.route("/api/pay/order", req -> {
            if (!TOKENS.containsKey(req.get("userToken"))) {
                return fail("请先登录");
            }
            if (!(Double.parseDouble(req.get("money").isEmpty() ? "0" : req.get("money")) > 0)) {
                return fail("金额错误");
            }
            String orderNum = "SY" + IDS.incrementAndGet();
            ORDERS.put(orderNum, req.get("userToken") + " " + req.get("money") + " " + req.get("productId"));
            return "{\"status\":1,\"msg\":\"下单成功\",\"orderNum\":\"" + orderNum + "\"}";
        });
        server.route("/api/role/report", req -> {
            Account a = TOKENS.get(req.get("userToken"));
            if (a == null) {
                return fail("请先登录");
            }
            if (req.get("roleId").isEmpty() || req.get("serverId").isEmpty()) {
                return fail("角色信息不完整");
            }
            ROLES.put(a.userId + "/" + req.get("serverId") + "/" + req.get("roleId"), req.get("roleName") + " " + req.get("roleLevel"));
            return "{\"status\":1,\"msg\":\"ok\"}";
        });
    }
}
