// Part of the game server stand-in (see GameServer): the requests of com.synotra.game (the endpoints of SdkUrl).
package gameserver;

final class SynotraApi {
    private SynotraApi() {
    }

    static void register(GameServer server) {
    }
}
