// Part of the game server stand-in (see GameServer): the requests of the QuickSDK host stand-in (the login verify).
package gameserver;

final class QuickApi {
    private QuickApi() {
    }

    static void register(GameServer server) {
        // Connect.login: the uid and token that the channel login gave (the SDK server's user id and
        // token). A login is verified when the SDK server issued that token to that uid; the real-name
        // and adult flags are "0": the host server has no real-name data of its own.
        server.route("/quicksdk/checkUserInfo", req -> {
            if (!req.get("uid").equals(SynotraApi.userIdOf(req.get("token")))) {
                return "{\"status\":0,\"code\":\"1001\",\"msg\":\"用户验证失败\"}";
            }
            return "{\"status\":1,\"uid\":\"" + req.get("uid") + "\",\"realName\":\"0\",\"age\":\"0\"}";
        });
    }
}
