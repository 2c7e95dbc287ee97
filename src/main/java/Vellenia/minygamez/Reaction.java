/*
 * Runs a reaction game: a 15-px square appears at a random spot in the 225×225 area and must be
 * clicked before its tick countdown ends. Hits raise the score, and every fifth hit shortens the
 * countdown. Each expiry counts as a miss, and the third miss ends the round and reports the score
 * to Scoreboard once. The host calls init, then tick, mouseClicked with the play-area origin,
 * handleKey and render. A round begins only after Space or a click, and either one restarts it
 * after game over.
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

@OnlyIn(Dist.CLIENT)
public class Reaction {
    private static final int GAME_WIDTH = 225;
    private static final int GAME_HEIGHT = 225;
    private static final int DOT_SIZE = 15;
    /**
     * Position relative to the play area's top-left, kept in [0, 210) on each axis.
     */
    private double dotX, dotY;
    private int dotTimer;
    /**
     * Kept as a double so repeated 5% cuts compound before truncation to whole ticks.
     */
    private double baseTime;
    private int clicks, misses, score;
    private boolean gameOver, waitingForInput, scoreSent;
    private int lastScore;
    private Random random = new Random();

    public void init() {
        dotX = 0;
        dotY = 0;
        dotTimer = 0;
        baseTime = 59.4;
        clicks = 0;
        misses = 0;
        score = 0;
        gameOver = false;
        waitingForInput = true;
        scoreSent = false;
        // Read each time init runs, so after a restart it shows whatever Scoreboard returns at
        // that moment.
        lastScore = Scoreboard.getPlayerScore("Reaction", Minecraft.m_91087_().f_91074_.m_20148_());
        spawnDot();
    }

    private void spawnDot() {
        dotX = random.nextDouble() * (GAME_WIDTH - DOT_SIZE);
        dotY = random.nextDouble() * (GAME_HEIGHT - DOT_SIZE);
        dotTimer = (int) baseTime;
    }

    public void tick() {
        // Nothing counts down while the start prompt or the game-over text is showing.
        if (waitingForInput || gameOver) return;

        dotTimer--;
        // On the third miss dotTimer is left at 0, which also hides the dot in render.
        if (dotTimer <= 0) {
            misses++;
            if (misses >= 3) {
                gameOver = true;
                if (!scoreSent) {
                    Scoreboard.updateScore("Reaction", Minecraft.m_91087_().f_91074_.m_20148_(), score);
                    scoreSent = true;
                }
            } else {
                spawnDot();
            }
        }
    }

    public void handleKey(int keyCode) {
        if (waitingForInput) {
            if (keyCode == GLFW.GLFW_KEY_SPACE) {
                waitingForInput = false;
            }
            return;
        }

        if (gameOver) {
            if (keyCode == GLFW.GLFW_KEY_SPACE) {
                // init puts the game back into waiting, so clearing the flag afterwards makes
                // Space resume play at once.
                init();
                waitingForInput = false;
            }
        }
    }

    public void mouseClicked(double mouseX, double mouseY, int bookX, int bookY) {
        // Any click starts or restarts the round wherever it lands; clicks that miss the dot
        // during play cost nothing.
        if (waitingForInput) {
            waitingForInput = false;
            return;
        }

        if (gameOver) {
            init();
            waitingForInput = false;
            return;
        }

        double mx = mouseX - bookX;
        double my = mouseY - bookY;
        if (mx >= dotX && mx < dotX + DOT_SIZE && my >= dotY && my < dotY + DOT_SIZE) {
            score++;
            clicks++;
            // Every fifth hit shortens the dot lifetime by 5%
            if (clicks % 5 == 0) {
                // Lifetimes run 59 ticks, then 56 (56.43) after five hits, then 53 (53.6085) after
                // ten.
                baseTime *= 0.95;
            }
            spawnDot();
        }
    }

    public void render(GuiGraphics guiGraphics, Font font, int bookX, int bookY, int bookWidth, int bookHeight, float partialTicks) {
        int gameX = bookX;
        int gameY = bookY;

        // Because init spawns a dot with a full timer, the dot is also visible behind the start
        // prompt.
        if (dotTimer > 0 && !gameOver) {
            // The dot shrinks during its last 10 ticks
            int size = dotTimer <= 10 ? (int)(DOT_SIZE * dotTimer / 10.0) : DOT_SIZE;
            // Shrinking stays centered: at dotTimer 4 the size is 6 and the offset is (15 - 6) / 2
            // = 4.
            int dx = gameX + (int)dotX + (DOT_SIZE - size) / 2;
            int dy = gameY + (int)dotY + (DOT_SIZE - size) / 2;
            if (size > 0) {
                guiGraphics.m_280509_(dx - 1, dy - 1, dx + size + 1, dy + size + 1, 0x88FF0000);
                guiGraphics.m_280024_(dx, dy, dx + size, dy + size, 0xFFFF0000, 0xFFFF5555);
            }
        }

        // One hollow red marker per miss, 20 px apart; at most three appear, since the third miss
        // ends the round.
        for (int i = 0; i < misses; i++) {
            int mx = gameX + 10 + i * 20;
            int my = gameY + 10;
            guiGraphics.m_280509_(mx, my, mx + 10, my + 10, 0xFFFF0000);
            guiGraphics.m_280509_(mx + 2, my + 2, mx + 8, my + 8, 0xFF000000);
        }

        guiGraphics.m_280430_(font, Component.m_237110_("minygamez.game.score", score), bookX + 10, bookY - 20, 0xFFFFFF);
        guiGraphics.m_280430_(font, Component.m_237110_("minygamez.game.last_score", lastScore), bookX + bookWidth - 100, bookY - 20, 0xFFFFFF);

        if (waitingForInput) {
            guiGraphics.m_280653_(font, Component.m_237115_("minygamez.game.press_space"),
                    bookX + bookWidth / 2, bookY + bookHeight / 2, 0xFFFFFF);
        } else if (gameOver) {
            guiGraphics.m_280653_(font, Component.m_237110_("minygamez.game.game_over", score),
                    bookX + bookWidth / 2, bookY + bookHeight / 2 - 20, 0xFFFF55AA);
            guiGraphics.m_280653_(font, Component.m_237115_("minygamez.game.press_space"),
                    bookX + bookWidth / 2, bookY + bookHeight / 2, 0xFFFFFF);
        }
    }
}
