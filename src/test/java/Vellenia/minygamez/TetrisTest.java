/*
 * Drives Tetris through a started client with raw key codes. piece() fixes the falling piece, and
 * the well is filled directly: 15 rows of 10 columns, with row 14 at the bottom. The tests check
 * moves, turns and drops, row clears and their scores, refused moves and turns, and a run that
 * ends when the next piece has no room. The score is recorded, and UP restarts the run.
 */
package Vellenia.minygamez;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TetrisTest {
    /**
     * GLFW key codes, with SPACE serving as the hard drop.
     */
    private static final int LEFT = 263, RIGHT = 262, UP = 265, DOWN = 264, SPACE = 32;

    // Makes the falling piece the given type (0 = I, 1 = O) at its spawn place.
    private static void piece(Tetris game, int type) {
        Host.set(game, "pieceType", type);
        // Takes the piece's cells from the static SHAPES table, indexed by type.
        Host.set(game, "piece", ((int[][][]) Host.get(Tetris.class, "SHAPES"))[type]);
        Host.set(game, "pieceX", type == 0 ? 3 : 4);
        Host.set(game, "pieceY", 0);
    }

    @Test
    void piecesFallMoveAndDropRowsClearAndAFullWellEndsTheRun(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        Tetris game = (Tetris) Host.fromMenu(mc, "Tetris");
        mc.keyPressed(LEFT);
        piece(game, 0);
        // Ten ticks lower the piece by one row.
        Host.ticks(mc, 10);
        assertEquals(1, Host.get(game, "pieceY"));
        // RIGHT moves pieceX from 3 to 4 and DOWN moves pieceY from 1 to 2 at once, without
        // waiting for a tick.
        mc.keyPressed(RIGHT);
        assertEquals(4, Host.get(game, "pieceX"));
        mc.keyPressed(DOWN);
        assertEquals(2, Host.get(game, "pieceY"));

        // The bottom row lacks only the four cells under the I piece.
        int[][] well = (int[][]) Host.get(game, "well");
        for (int x = 0; x < 10; x++) well[14][x] = x >= 4 && x < 8 ? 0 : 2;
        mc.keyPressed(SPACE);
        // One cleared row scores 100 and leaves the bottom row empty.
        assertEquals(100, Host.get(game, "score"));
        assertArrayEquals(new int[10], ((int[][]) Host.get(game, "well"))[14]);

        // A well filled up to the top, with no full row, leaves no room for the next piece.
        well = (int[][]) Host.get(game, "well");
        // Columns 0 to 8 of every row are filled and column 9 stays open, so no row is full but
        // the spawn area is blocked.
        for (int y = 0; y < 15; y++) for (int x = 0; x < 9; x++) well[y][x] = 2;
        mc.keyPressed(SPACE);
        assertTrue((boolean) Host.get(game, "gameOver"));
        assertEquals(100, Scoreboard.getPlayerScore("Tetris", mc.f_91074_.m_20148_()));
        // The 100 is recorded on the scoreboard and shown in the game-over text.
        assertTrue(Host.texts(mc).contains("Game over! Score: 100"));

        mc.keyPressed(UP);
        assertFalse((boolean) Host.get(game, "gameOver"));
        assertEquals(0, Host.get(game, "score"));
    }

    @Test
    void blockedMovesAndTurnsAreRefused(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        Tetris game = (Tetris) Host.open(mc, new Tetris());
        mc.keyPressed(LEFT);
        piece(game, 0);
        // At column 0 a move left would leave the well, so pieceX stays 0.
        Host.set(game, "pieceX", 0);
        mc.keyPressed(LEFT);
        assertEquals(0, Host.get(game, "pieceX"));

        // Turned, the I piece would stand in column 2, rows 0 to 3.
        int[][] well = (int[][]) Host.get(game, "well");
        // assertSame shows that the blocked turn kept the same piece array, and after the cell is
        // cleared a turn replaces it.
        well[3][2] = 1;
        Object flat = Host.get(game, "piece");
        mc.keyPressed(UP);
        assertSame(flat, Host.get(game, "piece"));
        well[3][2] = 0;
        mc.keyPressed(UP);
        assertNotSame(flat, Host.get(game, "piece"));
    }

    @Test
    void clearedRowsMoveTheRestDownAndScoreTogether(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        Tetris game = (Tetris) Host.open(mc, new Tetris());
        mc.keyPressed(LEFT);
        piece(game, 1);
        int[][] well = (int[][]) Host.get(game, "well");
        // Rows 13 and 14 are full except for columns 4 and 5, where the O piece at pieceX 4 drops
        // in. A lone block sits at (0, 12).
        for (int y = 13; y < 15; y++) for (int x = 0; x < 10; x++) well[y][x] = x == 4 || x == 5 ? 0 : 3;
        well[12][0] = 5;
        mc.keyPressed(SPACE);
        // Two rows cleared by one drop score 300, more than twice the 100 for a single row.
        assertEquals(300, Host.get(game, "score"));
        well = (int[][]) Host.get(game, "well");
        // The lone block moves down two rows from 12 to 14, and row 13 is left empty.
        assertEquals(5, well[14][0]);
        assertEquals(0, well[13][1]);
    }
}
