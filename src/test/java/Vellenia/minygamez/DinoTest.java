/*
 * Exercises Dino through the Minecraft instance from Host. Key presses, mouse clicks and ticks
 * drive it, while Host reads and writes its private fields or adds objects to its lists to set up
 * exact situations. Each test gets its own temporary world directory.
 */
package Vellenia.minygamez;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Random;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DinoTest {
    private static final int SPACE = 32;

    @Test
    void runsScoresHitsACactusAndRestarts(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        Dino game = (Dino) Host.open(mc, new Dino());
        // The first space starts the run; five ticks then give a score of 5.
        mc.keyPressed(SPACE);
        Host.ticks(mc, 5);
        assertEquals(5, Host.get(game, "score"));
        Host.list(game, "cacti").add(Host.make("Dino$Cactus", 32.0, 30, false, false, false));
        // The stored 6 shows that the tick which hits the cactus still adds a point before the
        // score is sent.
        mc.tick();
        assertTrue((boolean) Host.get(game, "gameOver"));
        assertEquals(6, Scoreboard.getPlayerScore("Dino", mc.f_91074_.m_20148_()));

        mc.keyPressed(SPACE);
        assertFalse((boolean) Host.get(game, "gameOver"));
        assertEquals(0, Host.get(game, "score"));
    }

    @Test
    void aReleasedKeyCutsTheJumpAndLandingNeedsACooldown(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        Dino game = (Dino) Host.open(mc, new Dino());
        mc.keyPressed(SPACE);
        mc.keyPressed(SPACE);
        mc.tick();
        assertEquals(-11.0, (double) Host.get(game, "dinoVY"));
        // Releasing space takes effect at once, without a tick, cutting the upward speed from -11
        // to -3.
        mc.keyReleased(SPACE);
        assertEquals(-3.0, (double) Host.get(game, "dinoVY"));
        // Ticks until the landing, at most 30 times.
        for (int i = 0; i < 30 && (boolean) Host.get(game, "jumping"); i++) mc.tick();
        assertFalse((boolean) Host.get(game, "jumping"));

        mc.keyPressed(SPACE);
        assertFalse((boolean) Host.get(game, "jumping"));
        // A press right after landing is ignored but one after two more ticks jumps, so the wait
        // after landing is more than none and at most two ticks.
        Host.ticks(mc, 2);
        mc.keyPressed(SPACE);
        assertTrue((boolean) Host.get(game, "jumping"));
    }

    @Test
    void aPhantomCactusIsHarmlessAndAClickRemovesAnEnemy(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        Dino game = (Dino) Host.open(mc, new Dino());
        mc.mouseClicked(0, 0, 0);
        // Same constructor as above with the last flag set, the phantom of the test name; running
        // into it leaves the run going.
        Host.list(game, "cacti").add(Host.make("Dino$Cactus", 32.0, 30, false, false, true));
        mc.tick();
        assertFalse((boolean) Host.get(game, "gameOver"));

        Host.list(game, "enemies").add(Host.make("Dino$Enemy", 100.0, 50.0));
        // The enemy is placed at (100, 50) on the board, so this click lands 5 pixels right of and
        // below that point; button 1 leaves it and button 0 removes it.
        mc.mouseClicked(Host.BOARD_X + 105, Host.BOARD_Y + 55, 1);
        assertEquals(1, Host.list(game, "enemies").size());
        mc.mouseClicked(Host.BOARD_X + 105, Host.BOARD_Y + 55, 0);
        assertTrue(Host.list(game, "enemies").isEmpty());
    }

    @Test
    void cloudsThatLeaveNoRoomForTheLastOneDoNotHangTheStart(@TempDir Path world) {
        Host.start(world);
        Dino game = new Dino();
        // Five clouds: the first four stand 59 px apart and leave no free band for the fifth.
        double[] xs = {20, 79, 138, 197};
        // Every nextInt returns 2; calls 0, 2, 4 and 6 of nextDouble return 20, 79, 138 and 197
        // divided by 225, and every other call returns 0.5.
        Host.set(game, "random", new Random() {
            int next;

            @Override
            public int nextInt(int bound) {
                return 2;
            }

            @Override
            public double nextDouble() {
                int i = next++;
                return i < 8 && i % 2 == 0 ? xs[i / 2] / 225 : 0.5;
            }
        });
        // init runs on a separate thread and fails the test if it takes more than 5 seconds; only
        // 4 clouds are kept.
        assertTimeoutPreemptively(Duration.ofSeconds(5), game::init);
        assertEquals(4, Host.list(game, "clouds").size());
    }
}
