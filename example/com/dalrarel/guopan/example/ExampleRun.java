package com.dalrarel.guopan.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import gameserver.GameServer;

/**
 * The start (mvn -P example test): runs the game stand-in under Robolectric with the game server
 * stand-in answering. Where the channel's login screen waits for the player, this runner plays the
 * player (agrees and quick-registers). It prints what each notifier heard; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        GameServer.start();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        boolean played = false;
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && !heard(game, "login:") && !heard(game, "init: failed"); Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog screen = ShadowDialog.getLatestDialog();
            if (!played && screen != null && screen.isShowing()) {
                View quick = screen.findViewById(id(game, "quick_register"));
                if (quick != null) {
                    System.out.println("[player] agrees and quick-registers on the channel's login screen");
                    ((CheckBox) screen.findViewById(id(game, "agree_btn"))).setChecked(true);
                    quick.performClick();
                    played = true;
                }
            }
        }
        controller.pause().stop().destroy();
        System.out.println("[game] notifiers heard: " + game.results);
    }

    private static int id(GameActivity game, String name) {
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }

    private static boolean heard(GameActivity game, String prefix) {
        for (String result : game.results) {
            if (result.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
