/*
 * Drives the Reaction game through a started client and checks it against the scoreboard. Space
 * starts or restarts a run, and a click inside the dot scores. Each expired dot counts as a miss,
 * and the third miss ends the run and records the score. Clicks off the dot change nothing, and
 * every fifth hit leaves less time on the next dot. The dot's position and the counters are read
 * by field name through Host.get.
 */
package Vellenia.minygamez;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ReactionTest {
    // Clicks the screen at an offset from the dot's top-left corner.
    private static void clickDot(Minecraft mc, Reaction game, int offset) {
        // The dot's own position is added to the board origin, so offset 1 lands just inside the
        // dot's top-left corner.
        mc.mouseClicked(Host.BOARD_X + (double) Host.get(game, "dotX") + offset,
                Host.BOARD_Y + (double) Host.get(game, "dotY") + offset, 0);
    }

    @Test
    void hitsScoreAndThreeExpiredDotsEndTheRun(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        Reaction game = (Reaction) Host.open(mc, new Reaction());
        mc.keyPressed(GLFW.GLFW_KEY_SPACE);
        clickDot(mc, game, 1);
        assertEquals(1, Host.get(game, "score"));
        // The second test shows 59 ticks on a fresh dot, so 2 * 59 ticks let exactly two dots
        // expire, and 59 more bring the third miss.
        Host.ticks(mc, 2 * 59);
        assertEquals(2, Host.get(game, "misses"));
        assertFalse((boolean) Host.get(game, "gameOver"));
        Host.ticks(mc, 59);
        assertTrue((boolean) Host.get(game, "gameOver"));
        assertEquals(1, Scoreboard.getPlayerScore("Reaction", mc.f_91074_.m_20148_()));

        // Space after game over starts a new run and resets the score to 0.
        mc.keyPressed(GLFW.GLFW_KEY_SPACE);
        assertFalse((boolean) Host.get(game, "gameOver"));
        assertEquals(0, Host.get(game, "score"));
    }

    @Test
    void clicksOffTheDotCountForNothingAndEveryFifthHitShortensTheDot(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        Reaction game = (Reaction) Host.open(mc, new Reaction());
        // Neither a click at the screen's corner nor one 16 pixels into the dot changes the score
        // or the misses.
        mc.mouseClicked(0, 0, 0);
        clickDot(mc, game, 16);
        assertEquals(0, Host.get(game, "score"));
        assertEquals(0, Host.get(game, "misses"));
        for (int hit = 1; hit <= 5; hit++) {
            clickDot(mc, game, 7);
            // The first four hits leave 59 ticks on the new dot and the fifth leaves 56, so the
            // fifth hit takes 3 ticks off.
            assertEquals(hit < 5 ? 59 : 56, Host.get(game, "dotTimer"));
        }
    }
}
