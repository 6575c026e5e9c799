// Part of the game server stand-in (see GameServer): the requests of com.calvera.sdk.
package gameserver;

final class CalveraApi {
    private CalveraApi() {
    }

    static void register(GameServer server) {
    }
}
