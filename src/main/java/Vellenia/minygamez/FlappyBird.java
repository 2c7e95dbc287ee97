/*
 * Runs a Flappy Bird style game on a fixed 225 by 225 field, with the ground at y 200. init resets
 * a run to a waiting state. tick applies gravity, moves and culls pipes, checks collisions and
 * scoring, spawns a pipe every 80 ticks and speeds the pipes up as the score grows. handleKey and
 * mouseClicked share the start, restart and flap logic, render draws the state, and the score goes
 * to Scoreboard once per run.
 */
package Vellenia.minygamez;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class FlappyBird {
    private static final int GAME_WIDTH = 225;
    private static final int GAME_HEIGHT = 225;
    private static final int GROUND_Y = 200;
    private static final int GROUND_HEIGHT = 4;
    private static final int BIRD_SIZE = 15;
    private static final int PIPE_WIDTH = 30;
    private static final int PIPE_GAP = 70;
    /**
     * The bird's x never changes; only its y and vertical velocity move.
     */
    private double birdX = 50;
    private double birdY = 100;
    private double birdVY = 0;
    private boolean waiting = true;
    private boolean gameOver = false;
    private boolean scoreSent = false;
    private int score = 0;
    private int lastScore = 0;
    /**
     * Pipe speed is negative because pipes move left. tick recomputes it from the score each step.
     */
    private double pipeSpeed = -3;
    private final ArrayList<Pipe> pipes = new ArrayList<>();
    /**
     * Counts down the ticks until the next pipe, so the first pipe appears 80 ticks after the
     * start.
     */
    private int pipeTimer = 80;
    private final Random random = new Random();

    private static class Pipe {
        double x;
        int gapY;
        boolean scored;

        Pipe(double x, int gapY) {
            this.x = x;
            this.gapY = gapY;
            this.scored = false;
        }
    }

    public void init() {
        birdX = 50;
        birdY = 100;
        birdVY = 0;
        waiting = true;
        gameOver = false;
        scoreSent = false;
        score = 0;
        pipeSpeed = -3;
        pipes.clear();
        pipeTimer = 80;
        lastScore = Scoreboard.getPlayerScore("FlappyBird", Minecraft.m_91087_().f_91074_.m_20148_());
    }

    public void tick() {
        if (waiting || gameOver) {
            return;
        }
        // Gravity adds 0.4 per tick, and a flap resets the velocity to -6.
        birdVY += 0.4;
        birdY += birdVY;
        // Touching the ground or rising past the top of the field ends the run, but the rest of
        // this tick still runs.
        if (birdY + BIRD_SIZE > GROUND_Y || birdY < 0) {
            gameOver = true;
        }
        // Move pipes, dropping the ones that have left the screen on the left
        ArrayList<Pipe> newPipes = new ArrayList<>();
        for (Pipe p : pipes) {
            p.x += pipeSpeed;
            if (p.x + PIPE_WIDTH < 0) {
                continue;
            }
            newPipes.add(p);
            // The bird collides when it overlaps the pipe horizontally and any part of it is
            // outside the 70-unit gap centred on gapY.
            if (birdX + BIRD_SIZE > p.x && birdX < p.x + PIPE_WIDTH &&
                    (birdY < p.gapY - PIPE_GAP / 2 || birdY + BIRD_SIZE > p.gapY + PIPE_GAP / 2)) {
                gameOver = true;
            }
            // A pipe scores once, when its right edge passes the bird's left edge.
            if (!p.scored && p.x + PIPE_WIDTH < birdX) {
                score++;
                p.scored = true;
            }
        }
        // pipes is final, so it is cleared and refilled rather than replaced.
        pipes.clear();
        pipes.addAll(newPipes);
        pipeTimer--;
        if (pipeTimer <= 0) {
            // gapY is in [50, 149], so the gap's top edge lies between 15 and 114.
            int gapY = 50 + random.nextInt(GROUND_Y - 100);
            // New pipes start at x 255, beyond the 225-wide field, and slide in from the right.
            pipes.add(new Pipe(255, gapY));
            pipeTimer = 80;
        }
        // Each ten points make the pipes 0.2 faster than -3, up to the -5 cap.
        pipeSpeed = Math.max(-5, -3 - 0.2 * (score / 10));
        if (gameOver && !scoreSent) {
            Scoreboard.updateScore("FlappyBird", Minecraft.m_91087_().f_91074_.m_20148_(), score);
            scoreSent = true;
        }
    }

    /**
     * Only space is handled. It starts the run, restarts after game over without the waiting
     * prompt, or flaps.
     */
    public void handleKey(int keyCode) {
        if (keyCode != GLFW.GLFW_KEY_SPACE) {
            return;
        }
        if (waiting) {
            waiting = false;
            return;
        }
        if (gameOver) {
            init();
            waiting = false;
            return;
        }
        // A flap sets the velocity instead of adding to it, so repeated flaps never stack.
        birdVY = -6;
    }

    /**
     * Button 0 behaves the same as space in handleKey.
     */
    public void mouseClicked(double mouseX, double mouseY, int x, int y, int button) {
        if (button != 0) {
            return;
        }
        if (waiting) {
            waiting = false;
            return;
        }
        if (gameOver) {
            init();
            waiting = false;
            return;
        }
        birdVY = -6;
    }

    public void render(GuiGraphics g, Font font, int x, int y, int w, int h, float partial) {
        // The sky, ground and pipes are drawn at the fixed field size; w and h only place the
        // text.
        g.m_280509_(x, y, x + GAME_WIDTH, y + GAME_HEIGHT, 0xFF87CEEB);
        g.m_280509_(x - 1, y + GROUND_Y - 1, x + GAME_WIDTH + 1, y + GROUND_Y + GROUND_HEIGHT + 1, 0x88555555);
        g.m_280509_(x, y + GROUND_Y, x + GAME_WIDTH, y + GROUND_Y + GROUND_HEIGHT, 0xFF555555);
        for (Pipe p : pipes) {
            int px = x + (int) p.x;
            // Each pipe is drawn as a top part from the field top to the gap and a bottom part
            // from the gap to the field bottom, behind the ground strip.
            g.m_280509_(px - 1, y - 1, px + PIPE_WIDTH + 1, y + p.gapY - PIPE_GAP / 2 + 1, 0x88228B22);
            g.m_280509_(px, y, px + PIPE_WIDTH, y + p.gapY - PIPE_GAP / 2, 0xFF228B22);
            g.m_280509_(px - 1, y + p.gapY + PIPE_GAP / 2 - 1, px + PIPE_WIDTH + 1, y + GAME_HEIGHT + 1, 0x88228B22);
            g.m_280509_(px, y + p.gapY + PIPE_GAP / 2, px + PIPE_WIDTH, y + GAME_HEIGHT, 0xFF228B22);
        }
        if (!gameOver) {
            int bx = x + (int) birdX;
            int by = y + (int) birdY;
            g.m_280509_(bx - 1, by - 1, bx + BIRD_SIZE + 1, by + BIRD_SIZE + 1, 0x88FFD700);
            g.m_280024_(bx, by, bx + BIRD_SIZE, by + BIRD_SIZE, 0xFFFFD700, 0xFFFFA500);
        }
        g.m_280430_(font, Component.m_237110_("minygamez.game.score", score), x + 10, y - 20, 0xFFFFFF);
        g.m_280430_(font, Component.m_237110_("minygamez.game.last_score", lastScore), x + w - 100, y - 20, 0xFFFFFF);
        if (waiting) {
            g.m_280653_(font, Component.m_237115_("minygamez.game.press_space"), x + w / 2, y + h / 2, 0xFFFFFF);
        } else if (gameOver) {
            g.m_280653_(font, Component.m_237110_("minygamez.game.game_over", score), x + w / 2, y + h / 2 - 20, 0xFFFF55AA);
            g.m_280653_(font, Component.m_237115_("minygamez.game.press_space"), x + w / 2, y + h / 2, 0xFFFFFF);
        }
    }
}
