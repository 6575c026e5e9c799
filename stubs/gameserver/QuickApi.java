// Part of the game server stand-in (see GameServer): the requests of the QuickSDK host stand-in (the login verify).
package gameserver;

final class QuickApi {
    private QuickApi() {
    }

    static void register(GameServer server) {
        // Connect.login: the uid and token that the channel login gave (the SDK server's user id and
        // token). A login is verified when the SDK server issued that token to that uid; the real-name
        // and adult flags come from the real-name data that the SDK server holds for that user.
        server.route("/quicksdk/checkUserInfo", req -> {
            if (!req.get("uid").equals(SynotraApi.userIdOf(req.get("token")))) {
                return "{\"status\":0,\"code\":\"1001\",\"msg\":\"用户验证失败\"}";
            }
            String ageType = SynotraApi.ageTypeOf(req.get("token"));
            return "{\"status\":1,\"uid\":\"" + req.get("uid") + "\",\"realName\":\"" + (ageType.equals("0") ? "0" : "1")
                    + "\",\"age\":\"" + (ageType.equals("2") ? "1" : "0") + "\"}";
        });
    }
}
