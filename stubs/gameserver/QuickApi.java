// Part of the game server stand-in (see GameServer): the requests of the QuickSDK host stand-in (the login verify).
package gameserver;

final class QuickApi {
    private QuickApi() {
    }

    static void register(GameServer server) {
    }
}
