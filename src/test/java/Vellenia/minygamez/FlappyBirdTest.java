/*
 * Drives FlappyBird through Host with space, mouse clicks and ticks. Pipes are placed and the
 * bird's height and speed set directly to check flapping, scoring, the stored score and each way a
 * run ends.
 */
package Vellenia.minygamez;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FlappyBirdTest {
    private static final int SPACE = 32;

    @Test
    void flapsPassesAPipeOnceHitsTheGroundAndRestarts(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        FlappyBird game = (FlappyBird) Host.open(mc, new FlappyBird());
        mc.keyPressed(SPACE);
        mc.tick();
        // A flap sets the speed to -6 at once, before any tick.
        mc.keyPressed(SPACE);
        assertEquals(-6.0, (double) Host.get(game, "birdVY"));
        // Two ticks after this pipe is added the score is 1, and the stored 1 at the end shows the
        // pipe is not counted again.
        Host.list(game, "pipes").add(Host.make("FlappyBird$Pipe", 18.0, 100));
        Host.ticks(mc, 2);
        assertEquals(1, Host.get(game, "score"));
        for (int i = 0; i < 60 && !(boolean) Host.get(game, "gameOver"); i++) mc.tick();
        assertTrue((boolean) Host.get(game, "gameOver"));
        assertEquals(1, Scoreboard.getPlayerScore("FlappyBird", mc.f_91074_.m_20148_()));

        mc.keyPressed(SPACE);
        assertFalse((boolean) Host.get(game, "gameOver"));
        assertEquals(0, Host.get(game, "score"));
    }

    // Starts a new run, sets the bird and ticks once; tells whether the run ended.
    private static boolean endsAt(Minecraft mc, FlappyBird game, double birdY, double birdVY, Object pipe) {
        game.init();
        // A left click starts the fresh run so that the tick below moves the bird.
        mc.mouseClicked(0, 0, 0);
        Host.set(game, "birdY", birdY);
        Host.set(game, "birdVY", birdVY);
        if (pipe != null) Host.list(game, "pipes").add(pipe);
        mc.tick();
        return (boolean) Host.get(game, "gameOver");
    }

    @Test
    void aLeftClickFlapsAndTheGroundTheTopAndAPipeEndTheRun(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        FlappyBird game = (FlappyBird) Host.open(mc, new FlappyBird());
        assertFalse(endsAt(mc, game, 100, 0, null));
        mc.mouseClicked(0, 0, 1);
        // The right click did not flap: the speed is the 0 set in endsAt plus one tick's gravity
        // of 0.4.
        assertEquals(0.4, (double) Host.get(game, "birdVY"), 1e-9);
        mc.mouseClicked(0, 0, 0);
        assertEquals(-6.0, (double) Host.get(game, "birdVY"));

        // Height 186 reaches the ground and height 2 at -6 leaves through the top; of the two
        // pipes only the one made with 30 ends the run.
        assertTrue(endsAt(mc, game, 186, 0, null));
        assertTrue(endsAt(mc, game, 2, -6, null));
        assertTrue(endsAt(mc, game, 100, 0, Host.make("FlappyBird$Pipe", 40.0, 30)));
        assertFalse(endsAt(mc, game, 100, 0, Host.make("FlappyBird$Pipe", 40.0, 110)));
    }
}
