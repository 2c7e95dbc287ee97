/*
 * Drives DoodleJump through Host with arrow keys, space and ticks. Platforms and enemies are
 * replaced through reflection to check the run ending, each platform type's bounce, wrapping at
 * the sides and shooting.
 */
package Vellenia.minygamez;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DoodleJumpTest {
    /**
     * GLFW key codes for left, right and space.
     */
    private static final int LEFT = 263, RIGHT = 262, SPACE = 32;

    @Test
    void climbsFallsOutOfViewAndRestarts(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        DoodleJump game = (DoodleJump) Host.open(mc, new DoodleJump());
        mc.keyPressed(RIGHT);
        Host.ticks(mc, 15);
        // With no platforms left the player can only fall, which must end the run within 200
        // ticks.
        Host.set(game, "platforms", new ArrayList<>());
        for (int i = 0; i < 200 && !game.isGameOver(); i++) mc.tick();
        assertTrue(game.isGameOver());
        int climbed = (int) Host.get(game, "score");
        assertTrue(climbed > 0);
        assertEquals(climbed, Scoreboard.getPlayerScore("DoodleJump", mc.f_91074_.m_20148_()));

        // Left starts a new run just as right started the first one.
        mc.keyPressed(LEFT);
        assertFalse(game.isGameOver());
        assertEquals(0, Host.get(game, "score"));
    }

    // Puts the player falling onto one platform of a type, just above its top, and ticks once.
    private static Object bounce(Minecraft mc, DoodleJump game, String type, double playerY, double playerVY) {
        Object platform = Host.make("DoodleJump$Platform", 100.0, 200.0, type, 0.0);
        Host.set(game, "platforms", new ArrayList<>(List.of(platform)));
        Host.set(game, "playerX", 100.0);
        Host.set(game, "playerY", playerY);
        Host.set(game, "playerVY", playerVY);
        mc.tick();
        return platform;
    }

    @Test
    void landsOnlyWhileFallingAndEachPlatformTypeBouncesItsOwnWay(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        DoodleJump game = (DoodleJump) Host.open(mc, new DoodleJump());
        mc.keyPressed(RIGHT);
        // Rising at -5 just above the platform, the player does not land, and one tick adds
        // gravity: -5 + 0.6 = -4.4.
        bounce(mc, game, "green", 186, -5);
        assertEquals(-4.4, (double) Host.get(game, "playerVY"), 1e-9);

        String[] types = {"green", "spring", "jetpack", "white", "brown"};
        // The bounce speed for each type, in the same order as types; only the white platform
        // disappears on the bounce itself.
        double[] speeds = {-10, -18, -30, -10, -10};
        for (int i = 0; i < types.length; i++) {
            Object platform = bounce(mc, game, types[i], 184, 1);
            assertEquals(speeds[i], (double) Host.get(game, "playerVY"), types[i]);
            assertEquals(!types[i].equals("white"), Host.get(platform, "visible"), types[i]);
        }
        // The brown platform from the last bounce is still the only one, and it disappears within
        // the next 10 ticks.
        Object brown = Host.list(game, "platforms").get(0);
        Host.ticks(mc, 10);
        assertEquals(false, Host.get(brown, "visible"));
    }

    @Test
    void wrapsAtTheSidesAndBulletsRemoveEnemies(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        DoodleJump game = (DoodleJump) Host.open(mc, new DoodleJump());
        mc.keyPressed(LEFT);
        // Starting one unit from the left edge and moving left, one tick puts the player at 217,
        // on the right side.
        Host.set(game, "playerX", 1.0);
        mc.keyPressed(LEFT);
        mc.tick();
        assertEquals(217.0, (double) Host.get(game, "playerX"), 1e-9);
        mc.keyReleased(LEFT);

        double x = (double) Host.get(game, "playerX");
        double y = (double) Host.get(game, "playerY");
        // The enemy is 25 pixels above the player; after one tick both it and the bullet fired by
        // space are gone.
        Host.list(game, "enemies").add(Host.make("DoodleJump$Enemy", x, y - 25, false, 0.0));
        mc.keyPressed(SPACE);
        mc.tick();
        assertTrue(Host.list(game, "enemies").isEmpty());
        assertTrue(Host.list(game, "bullets").isEmpty());
    }
}
