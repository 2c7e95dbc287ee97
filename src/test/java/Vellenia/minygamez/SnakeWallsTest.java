/*
 * Checks SnakeWalls, opened through the Snake with walls menu button. Eating adds a wall away from
 * the head, running into a wall ends the run and records the score under SnakeWalls, and a restart
 * clears the walls. The second test calls spawnWall and spawnFood directly sixty times on a
 * crowded board. It checks each placed cell against the body, the head's neighbourhood, the food
 * and the existing walls.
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
import org.lwjgl.glfw.GLFW;

class SnakeWallsTest {
    /**
     * Compares two cells given as int[] {x, y} by value, because arrays otherwise compare by
     * identity.
     */
    private static boolean same(Object a, Object b) {
        return ((int[]) a)[0] == ((int[]) b)[0] && ((int[]) a)[1] == ((int[]) b)[1];
    }

    @Test
    void eatingAddsAWallAndAWallEndsTheRun(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        SnakeWalls game = (SnakeWalls) Host.fromMenu(mc, "Snake with walls");
        Host.set(game, "food", new int[]{9, 7});
        mc.keyPressed(GLFW.GLFW_KEY_RIGHT);
        Host.ticks(mc, 4);
        assertEquals(1, Host.get(game, "score"));
        int[] wall = (int[]) Host.list(game, "walls").get(0);
        // The new wall is more than one cell from (9, 7) on at least one axis, so it lies outside
        // the 3 by 3 block around the eaten cell.
        assertTrue(Math.abs(wall[0] - 9) > 1 || Math.abs(wall[1] - 7) > 1);

        Host.set(game, "food", new int[]{0, 0});
        // A single wall at (11, 7) lies ahead on row 7, so four more ticks run the head into it.
        Host.set(game, "walls", new ArrayList<>(List.of(new int[]{11, 7})));
        Host.ticks(mc, 4);
        assertTrue((boolean) Host.get(game, "gameOver"));
        assertEquals(1, Scoreboard.getPlayerScore("SnakeWalls", mc.f_91074_.m_20148_()));

        mc.keyPressed(GLFW.GLFW_KEY_UP);
        assertFalse((boolean) Host.get(game, "gameOver"));
        assertTrue(Host.list(game, "walls").isEmpty());
    }

    @Test
    void foodAndWallsNeverLandOnTheSnakeOrEachOther(@TempDir Path world) {
        Host.start(world);
        SnakeWalls game = new SnakeWalls();
        game.init();
        // The snake fills the top seven rows, its head at (7, 8).
        List<int[]> body = new ArrayList<>(List.of(new int[]{7, 8}));
        // The loop adds 105 cells, 15 columns times 7 rows, with i % 15 as the column and i / 15
        // as the row.
        for (int i = 0; i < 105; i++) body.add(new int[]{i % 15, i / 15});
        Host.set(game, "snake", body);
        List<Object> walls = Host.list(game, "walls");
        for (int i = 0; i < 60; i++) {
            Host.call(game, "spawnWall");
            Object wall = walls.get(walls.size() - 1);
            int[] cell = (int[]) wall;
            // The wall keeps out of the 3 by 3 block around the head at (7, 8).
            assertTrue(Math.abs(cell[0] - 7) > 1 || Math.abs(cell[1] - 8) > 1);
            assertFalse(body.stream().anyMatch(s -> same(s, wall)));
            assertFalse(same(wall, Host.get(game, "food")));
            // A count of 1 means the new wall does not repeat an existing one.
            assertEquals(1, walls.stream().filter(w -> same(w, wall)).count());
            Host.call(game, "spawnFood");
            Object food = Host.get(game, "food");
            assertFalse(body.stream().anyMatch(s -> same(s, food)) || walls.stream().anyMatch(w -> same(w, food)));
        }
    }
}
