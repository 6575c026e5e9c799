// Part of the game server stand-in (see GameServer): the requests of com.solvizo.sdk, com.tortatec.sdk.function and com.elmenix.guopan (the union's checks, the sdk api, role reports).
package gameserver;

final class SolvizoApi {
    private SolvizoApi() {
    }

    static void register(GameServer server) {
    }
}
