/*
 * init clears the well and spawns the first piece, tick lowers it one row after a number of calls
 * that shrinks as rows are cleared, and handleKey moves, rotates or drops it. When a piece can't
 * go lower, lockPiece copies it into the well, removes full rows, adds points and calls
 * spawnPiece. spawnPiece ends the run, sending the score once through Scoreboard.updateScore, if
 * the new piece overlaps. render reads the same fields and hides the falling piece after death.
 */
package Vellenia.minygamez;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import org.lwjgl.glfw.GLFW;

/**
 * Falling blocks in a well of 10 by 15 cells of 15 pixels, with the next piece shown beside it.
 * A piece that can't move down locks, full rows clear, and a new piece that doesn't fit ends the
 * run.
 */
@OnlyIn(Dist.CLIENT)
public class Tetris {
    private static final int CELL_SIZE = 15;
    private static final int WELL_WIDTH = 10;
    private static final int WELL_HEIGHT = 15;
    private static final int WELL_X = 10;
    /**
     * The well spans 10 to 160 pixels from bookX, so the preview at 175 leaves 15 pixels between
     * them.
     */
    private static final int PREVIEW_X = 175;
    private static final int PREVIEW_CELL = 10;
    // Cells of each piece inside its square box of SIZES[type]: I, O, T, S, Z, J, L.
    private static final int[][][] SHAPES = {
            {{0, 1}, {1, 1}, {2, 1}, {3, 1}},
            {{0, 0}, {1, 0}, {0, 1}, {1, 1}},
            {{1, 0}, {0, 1}, {1, 1}, {2, 1}},
            {{1, 0}, {2, 0}, {0, 1}, {1, 1}},
            {{0, 0}, {1, 0}, {1, 1}, {2, 1}},
            {{0, 0}, {0, 1}, {1, 1}, {2, 1}},
            {{2, 0}, {0, 1}, {1, 1}, {2, 1}}
    };
    /**
     * Side of each piece's box; spawnPiece centres by it and rotated() turns within it.
     */
    private static final int[] SIZES = {4, 2, 3, 3, 3, 3, 3};
    /**
     * Indexed by piece type; the well stores type + 1 so that 0 can mean empty.
     */
    private static final int[] COLORS = {0xFF00F0F0, 0xFFF0F000, 0xFFA000F0, 0xFF00F000, 0xFFF00000, 0xFF0000F0, 0xFFF0A000};
    // Points for 1, 2, 3 and 4 rows cleared at once.
    private static final int[] ROW_POINTS = {0, 100, 300, 500, 800};
    private int[][] well;
    private int[][] piece;
    /**
     * pieceX and pieceY place the top-left of the piece's box in well cells; nextType is what the
     * preview shows.
     */
    private int pieceType, pieceX, pieceY, nextType;
    private int score, rows, fallTicks;
    private boolean gameOver, waitingForInput, scoreSent;
    private int lastScore;
    private final Random random = new Random();

    public void init() {
        // well[y][x] is 0 for an empty cell, else the piece type + 1 that filled it.
        well = new int[WELL_HEIGHT][WELL_WIDTH];
        score = 0;
        rows = 0;
        fallTicks = 0;
        gameOver = false;
        waitingForInput = true;
        scoreSent = false;
        lastScore = Scoreboard.getPlayerScore("Tetris", Minecraft.m_91087_().f_91074_.m_20148_());
        // Chosen before spawnPiece because spawnPiece takes the current piece from nextType.
        nextType = random.nextInt(SHAPES.length);
        spawnPiece();
    }

    private void spawnPiece() {
        pieceType = nextType;
        nextType = random.nextInt(SHAPES.length);
        piece = SHAPES[pieceType];
        pieceX = (WELL_WIDTH - SIZES[pieceType]) / 2;
        pieceY = 0;
        // A new piece that overlaps settled cells ends the run; it is still assigned, but render
        // skips it once gameOver is set.
        if (!fits(piece, pieceX, pieceY)) {
            gameOver = true;
            if (!scoreSent) {
                Scoreboard.updateScore("Tetris", Minecraft.m_91087_().f_91074_.m_20148_(), score);
                scoreSent = true;
            }
        }
    }

    /**
     * Each cell must lie inside the well on all four sides and on an empty cell; row 0 is a limit
     * too, so a rotation poking above it is refused.
     */
    private boolean fits(int[][] cells, int x, int y) {
        for (int[] c : cells) {
            int cx = x + c[0];
            int cy = y + c[1];
            if (cx < 0 || cx >= WELL_WIDTH || cy < 0 || cy >= WELL_HEIGHT || well[cy][cx] != 0) return false;
        }
        return true;
    }

    // Turns the piece clockwise inside its box.
    private int[][] rotated() {
        int size = SIZES[pieceType];
        int[][] cells = new int[piece.length][];
        // Maps (x, y) to (size - 1 - y, x) in new arrays and leaves SHAPES untouched, which
        // matters because piece starts as a reference to a SHAPES entry. For the T in a box of 3,
        // cell (1, 0) goes to (2, 1) and the piece turns to point right.
        for (int i = 0; i < piece.length; i++) {
            cells[i] = new int[]{size - 1 - piece[i][1], piece[i][0]};
        }
        return cells;
    }

    /**
     * Drops one row if the piece fits there, otherwise locks it where it is; tick and the down key
     * both use this.
     */
    private void moveDown() {
        if (fits(piece, pieceX, pieceY + 1)) {
            pieceY++;
        } else {
            lockPiece();
        }
    }

    /**
     * Only called while the piece fits at its position, so every written index is inside the well.
     */
    private void lockPiece() {
        for (int[] c : piece) {
            well[pieceY + c[1]][pieceX + c[0]] = pieceType + 1;
        }
        // Full rows are removed and the rows above them move down.
        int cleared = 0;
        // Scans from the bottom. A full row is overwritten by shifting rows 0 to y - 1 down one, a
        // fresh array goes on top because row 0's array now also sits at row 1, and y++ tests the
        // same index again with the row that moved into it. If rows 13 and 14 are full, index 14
        // is cleared twice, cleared becomes 2 and the lock scores 300.
        for (int y = WELL_HEIGHT - 1; y >= 0; y--) {
            boolean full = true;
            for (int cell : well[y]) {
                full &= cell != 0;
            }
            if (full) {
                System.arraycopy(well, 0, well, 1, y);
                well[0] = new int[WELL_WIDTH];
                cleared++;
                y++;
            }
        }
        rows += cleared;
        // Index 0 covers a lock that fills no row. A piece spans at most 4 rows, and only rows it
        // touched can become full, so cleared never exceeds 4.
        score += ROW_POINTS[cleared];
        spawnPiece();
    }

    public void tick() {
        if (waitingForInput || gameOver) return;
        // A row every 10 ticks, one tick faster for every 10 rows cleared, down to 2.
        fallTicks++;
        // With 0 to 9 rows cleared the piece falls every 10 calls, with 30 rows every 7, and from
        // 80 rows on every 2.
        if (fallTicks < Math.max(2, 10 - rows / 10)) return;
        fallTicks = 0;
        moveDown();
    }

    /**
     * Space is not counted as an arrow, so it neither starts nor restarts a run. While waiting, an
     * arrow only starts the run and does not also move the piece.
     */
    public void handleKey(int keyCode) {
        boolean arrow = keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_RIGHT || keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_DOWN;
        if (gameOver && arrow) {
            init();
            waitingForInput = false;
            return;
        }
        if (waitingForInput) {
            waitingForInput = !arrow;
            return;
        }
        if (gameOver) return;

        switch (keyCode) {
            // Each sideways move shifts by one column only if the piece fits there, else by 0.
            case GLFW.GLFW_KEY_LEFT -> pieceX -= fits(piece, pieceX - 1, pieceY) ? 1 : 0;
            case GLFW.GLFW_KEY_RIGHT -> pieceX += fits(piece, pieceX + 1, pieceY) ? 1 : 0;
            // No sideways adjustment is tried: a rotation that would not fit is simply skipped.
            case GLFW.GLFW_KEY_UP -> {
                int[][] cells = rotated();
                if (fits(cells, pieceX, pieceY)) piece = cells;
            }
            // The fall counter is not reset, so a soft drop can be followed at once by a timed
            // one.
            case GLFW.GLFW_KEY_DOWN -> moveDown();
            // Lowers the piece as far as it fits and locks it in the same call; the spawn inside
            // lockPiece may end the run.
            case GLFW.GLFW_KEY_SPACE -> {
                while (fits(piece, pieceX, pieceY + 1)) pieceY++;
                lockPiece();
            }
            default -> { }
        }
    }

    /**
     * The colour is inset one pixel on each side of the dark square, leaving a one-pixel border.
     */
    private static void drawCell(GuiGraphics guiGraphics, int x, int y, int size, int color) {
        guiGraphics.m_280509_(x, y, x + size, y + size, 0x88000000);
        guiGraphics.m_280509_(x + 1, y + 1, x + size - 1, y + size - 1, color);
    }

    /**
     * The well hangs from bookY, 225 pixels tall, at a fixed offset rather than centred in the
     * given size.
     */
    public void render(GuiGraphics guiGraphics, Font font, int bookX, int bookY, int bookWidth, int bookHeight, float partialTicks) {
        int gameX = bookX + WELL_X;
        int centerX = bookX + bookWidth / 2;
        int centerY = bookY + bookHeight / 2;

        guiGraphics.m_280024_(gameX, bookY, gameX + WELL_WIDTH * CELL_SIZE, bookY + WELL_HEIGHT * CELL_SIZE, 0xFF1C2525, 0xFF2C3E50);
        for (int y = 0; y < WELL_HEIGHT; y++) {
            for (int x = 0; x < WELL_WIDTH; x++) {
                if (well[y][x] != 0) {
                    drawCell(guiGraphics, gameX + x * CELL_SIZE, bookY + y * CELL_SIZE, CELL_SIZE, COLORS[well[y][x] - 1]);
                }
            }
        }
        // After death the last spawned piece overlaps the well, so it is not drawn.
        if (!gameOver) {
            for (int[] c : piece) {
                drawCell(guiGraphics, gameX + (pieceX + c[0]) * CELL_SIZE, bookY + (pieceY + c[1]) * CELL_SIZE, CELL_SIZE, COLORS[pieceType]);
            }
        }

        // The next piece, in smaller cells beside the well.
        guiGraphics.m_280509_(bookX + PREVIEW_X - 5, bookY + 5, bookX + PREVIEW_X + 4 * PREVIEW_CELL + 5, bookY + 4 * PREVIEW_CELL + 15, 0x88000000);
        // The box drawn above is 4 preview cells wide plus 5 pixels of margin on each side, enough
        // for the widest piece, the I.
        for (int[] c : SHAPES[nextType]) {
            drawCell(guiGraphics, bookX + PREVIEW_X + c[0] * PREVIEW_CELL, bookY + 10 + c[1] * PREVIEW_CELL, PREVIEW_CELL, COLORS[nextType]);
        }

        guiGraphics.m_280430_(font, Component.m_237110_("minygamez.game.score", score), bookX + 10, bookY - 20, 0xFFFFFF);
        guiGraphics.m_280430_(font, Component.m_237110_("minygamez.game.last_score", lastScore), bookX + bookWidth - 100, bookY - 20, 0xFFFFFF);

        if (waitingForInput) {
            guiGraphics.m_280653_(font, Component.m_237115_("minygamez.game.press_arrow"), centerX, centerY, 0xFFFFFF);
        } else if (gameOver) {
            guiGraphics.m_280653_(font, Component.m_237110_("minygamez.game.game_over", score), centerX, centerY - 20, 0xFFFF55AA);
            guiGraphics.m_280653_(font, Component.m_237115_("minygamez.game.press_arrow"), centerX, centerY, 0xFFFFFF);
        }
    }
}
