// Part of the game server stand-in (see GameServer): the requests of com.solvizo.sdk, com.tortatec.sdk.function and com.elmenix.guopan.
// It stands in for the union's checks (union.channelhub.example: sign, login, new-user and pay limits, role
// reports), which know the channel registered below, and for the sdk api (sdk.solvizo.example, activeUrl =
// loginUrl = roleUrl: actions active, login, send_role), whose login accepts a calvera account's live token.
package gameserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class SolvizoApi {
    /** The one registered channel: xmyChannelID, ctype, GameID, package, xmySERVER_KEY of the developer config. */
    static final String CHANNEL = "2001", CTYPE = "xyoffical", GAME = "9001", PACKAGE = "com.dalrarel.guopan",
            SERVER_KEY = "union-server-key";

    /** s_uid issued by the sdk login -> the calvera uid (c_uid) it stands for. */
    public static final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** s_uid -> the last role data reported to the union, and to the sdk api. */
    public static final Map<String, String> unionRoles = new ConcurrentHashMap<>();
    public static final Map<String, String> sdkRoles = new ConcurrentHashMap<>();

    private SolvizoApi() {
    }

    static void register(GameServer server) {
        server.route("/apiunionchannels/api/limit.php", r -> gate(r, true));
        server.route("/apiunionchannels/api/login_limit.php", r -> gate(r, true));
        server.route("/apiunionchannels/api/reg_limit.php", r -> gate(r, sessions.containsKey(r.get("s_uid"))));
        server.route("/apiunionchannels/api/insuff.php", r -> {
            if (!CHANNEL.equals(r.get("id"))) {
                return "{\"code\":1,\"msg\":\"unknown channel\"}";
            }
            // pass true means pay is limited: a wrong signature or package.
            boolean limited = !md5(r.get("id") + r.get("ctype") + SERVER_KEY).equals(r.get("sign"))
                    || !PACKAGE.equals(r.get("bname"));
            return "{\"code\":0,\"msg\":\"ok\",\"game_params\":{\"pass\":" + limited + "}}";
        });
        server.route("/apiunionchannels/api/roleInfo.php", r -> {
            if (!r.get("c_uid").equals(sessions.get(r.get("s_uid"))) || !GAME.equals(r.get("gid"))) {
                return "{\"code\":1,\"msg\":\"unknown user\"}";
            }
            unionRoles.put(r.get("s_uid"), r.get("reportType") + " " + r.get("roleData"));
            return "{\"code\":0,\"msg\":\"ok\"}";
        });
        server.route("/union65/api.php", SolvizoApi::api);
    }

    /** The union's checks: code 1 for an unknown channel, else pass when the game and package are the channel's. */
    private static String gate(GameServer.Request r, boolean open) {
        if (!CHANNEL.equals(r.get("id"))) {
            return "{\"code\":1,\"msg\":\"unknown channel\"}";
        }
        boolean pass = open && CTYPE.equals(r.get("ctype")) && GAME.equals(r.get("gid")) && PACKAGE.equals(r.get("bname"));
        return "{\"code\":0,\"msg\":\"ok\",\"game_params\":{\"pass\":" + pass + "}}";
    }

    private static String api(GameServer.Request r) throws Exception {
        String action = r.get("action");
        if ("send_role".equals(action)) {
            if (!sessions.containsKey(r.get("s_uid"))) {
                return "{\"code\":1,\"msg\":\"unknown user\"}";
            }
            sdkRoles.put(r.get("s_uid"), r.get("roleData"));
            return "{\"code\":0,\"msg\":\"ok\"}";
        }
        if (!CalveraApi.sign(action, r.params).equals(r.get("sign"))) {
            return "{\"code\":-100,\"msg\":\"sign error\"}";
        }
        if ("active".equals(action)) {
            return "{\"code\":0,\"msg\":\"ok\"}";
        }
        if (!"login".equals(action)) {
            return "{\"code\":-1,\"msg\":\"unknown action\"}";
        }
        JSONObject channel = new JSONObject(r.get("channel_result"));
        String uid = channel.optString("65_uid"), token = channel.optString("65_token");
        for (CalveraApi.Account a : CalveraApi.accounts.values()) {
            if (a.uid.equals(uid) && !token.isEmpty() && token.equals(a.token)) {
                String sUid = "S" + uid;
                sessions.put(sUid, uid);
                return new JSONObject().put("code", 0).put("msg", "ok").put("c_uid", uid).put("s_uid", sUid)
                        .put("s_token", UUID.randomUUID().toString()).put("app_project", "guopan")
                        .put("appchannel", r.get("ctype")).put("ptype", "0").toString();
            }
        }
        return "{\"code\":-1,\"msg\":\"token invalid\"}";
    }

    private static String md5(String text) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }
}
