/*
 * Drives Snake through a started client with raw key codes. Eating food scores and grows the
 * snake, and hitting the border or its own body ends the run and records the score. An arrow after
 * game over restarts the run, and a turn straight back is ignored. Food and the body are placed by
 * writing the game's fields through Host.set, so each run follows a known path.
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

class SnakeTest {
    /**
     * GLFW key codes for the arrow keys.
     */
    private static final int UP = 265, RIGHT = 262, DOWN = 264, LEFT = 263;

    @Test
    void eatsScoresHitsTheBorderAndRestarts(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        Snake snake = (Snake) Host.open(mc, new Snake());
        Host.set(snake, "food", new int[]{9, 7});
        mc.keyPressed(RIGHT);
        // Four ticks after turning right reach the food at (9, 7), and the snake is then two cells
        // long.
        Host.ticks(mc, 4);
        assertEquals(1, Host.get(snake, "score"));
        assertEquals(2, Host.list(snake, "snake").size());
        // Moving the food to (0, 0) keeps it off the path, so twelve more ticks carry the head
        // into the right border.
        Host.set(snake, "food", new int[]{0, 0});
        Host.ticks(mc, 12);
        assertTrue(snake.isGameOver());
        assertEquals(1, Scoreboard.getPlayerScore("Snake", mc.f_91074_.m_20148_()));

        mc.keyPressed(UP);
        assertFalse(snake.isGameOver());
        assertEquals(0, Host.get(snake, "score"));
    }

    @Test
    void steersButNeverReversesAndEndsOnItsOwnBody(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        Snake snake = (Snake) Host.open(mc, new Snake());
        Host.set(snake, "food", new int[]{0, 0});
        mc.keyPressed(RIGHT);
        Host.set(snake, "snake", new ArrayList<>(List.of(new int[]{7, 7}, new int[]{6, 7})));
        // LEFT while heading right would reverse into the neck at (6, 7), so direction stays 1;
        // DOWN then sets it to 2 and the head reaches row 8.
        mc.keyPressed(LEFT);
        Host.ticks(mc, 2);
        assertEquals(1, Host.get(snake, "direction"));
        mc.keyPressed(DOWN);
        Host.ticks(mc, 2);
        assertEquals(2, Host.get(snake, "direction"));
        assertEquals(8, ((int[]) Host.list(snake, "snake").get(0))[1]);

        // Heading right from (5, 5) into its own body at (6, 5).
        Host.set(snake, "snake", new ArrayList<>(List.of(new int[]{5, 5}, new int[]{5, 6}, new int[]{6, 6},
                new int[]{6, 5}, new int[]{6, 4})));
        mc.keyPressed(RIGHT);
        Host.ticks(mc, 2);
        assertTrue(snake.isGameOver());
    }
}
