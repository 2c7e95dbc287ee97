/*
 * Runs a Doodle Jump style climbing game on a fixed 222 by 215 playfield, drawn at a caller-given
 * origin. init builds a fresh run and tick advances it one step. tick moves the player, resolves
 * bounces, scrolls a camera that only rises, generates and culls platforms, enemies and black
 * holes, moves bullets, checks the losing conditions and then updates difficulty and score.
 * handleKey and keyReleased set flags and bullets that the next tick consumes, and render draws
 * the current state without changing it. Each run reports its score to Scoreboard once.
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
public class DoodleJump {
    private static final int GAME_WIDTH = 222;
    private static final int GAME_HEIGHT = 215;
    private static final int PLAYER_SIZE = 15;
    private static final int PLATFORM_WIDTH = 45;
    private static final int PLATFORM_HEIGHT = 10;
    private static final int BULLET_SIZE = 5;
    private static final int ENEMY_SIZE = 20;
    private static final int BLACK_HOLE_SIZE = 30;
    /**
     * playerX and playerY are the top-left corner of the player box in world units; world y grows
     * downward, so climbing makes playerY smaller and eventually negative.
     */
    private double playerX;
    private double playerY;
    private double playerVY;
    /**
     * World y of the top edge of the view. It starts at 0 and only ever decreases, and the score
     * is derived from its negation.
     */
    private double cameraY;
    private ArrayList<Platform> platforms;
    private ArrayList<Bullet> bullets;
    private ArrayList<Enemy> enemies;
    private ArrayList<BlackHole> blackHoles;
    private int score;
    private boolean gameOver;
    private boolean waitingForInput;
    /**
     * Guards the single Scoreboard.updateScore call per run; init clears it.
     */
    private boolean scoreSent;
    private int lastScore;
    private Random random = new Random();
    /**
     * Multiplies horizontal speed, gravity, the speed of blue platforms and fast enemies, and the
     * spawn chances; tick sets it to 1 plus score / 15000.
     */
    private double difficulty;
    private boolean leftPressed;
    private boolean rightPressed;

    private static class Platform {
        double x, y;
        /**
         * type selects the bounce behaviour in tick and the colour in render. used marks a
         * one-shot platform as consumed, and disappearTimer counts down the ticks a used brown
         * platform stays visible.
         */
        String type;
        boolean used;
        boolean visible;
        double speed;
        int disappearTimer;

        Platform(double x, double y, String type, double speed) {
            this.x = x;
            this.y = y;
            this.type = type;
            this.used = false;
            this.visible = true;
            this.speed = speed;
            this.disappearTimer = 0;
        }
    }

    private static class Bullet {
        double x, y, vy;

        Bullet(double x, double y) {
            this.x = x;
            this.y = y;
            // The negative velocity moves the bullet 10 units up the screen each tick.
            this.vy = -10;
        }
    }

    private static class Enemy {
        double x, y;
        int health;
        boolean fast;
        double speed;

        Enemy(double x, double y, boolean fast, double speed) {
            this.x = x;
            this.y = y;
            // With health 1, a single bullet hit removes the enemy.
            this.health = 1;
            this.fast = fast;
            this.speed = speed;
        }
    }

    private static class BlackHole {
        double x, y;

        BlackHole(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    public void init() {
        // The player starts at x 111 (222 / 2 in integer division) and y 165, so its feet are at y
        // 180.
        playerX = GAME_WIDTH / 2;
        playerY = GAME_HEIGHT - 50;
        playerVY = 0;
        cameraY = 0;
        score = 0;
        gameOver = false;
        waitingForInput = true;
        scoreSent = false;
        difficulty = 1.0;
        leftPressed = false;
        rightPressed = false;
        lastScore = Scoreboard.getPlayerScore("DoodleJump", Minecraft.m_91087_().f_91074_.m_20148_());

        platforms = new ArrayList<>();
        bullets = new ArrayList<>();
        enemies = new ArrayList<>();
        blackHoles = new ArrayList<>();
        // The first platform sits exactly at the player's feet so the first fall lands. The loop
        // adds five more at y 175, 135, 95, 55 and 15 with x in [0, 177).
        platforms.add(new Platform(playerX, playerY + PLAYER_SIZE, "green", 0));
        for (int i = 1; i < 6; i++) {
            platforms.add(new Platform(random.nextDouble() * (GAME_WIDTH - PLATFORM_WIDTH), GAME_HEIGHT - i * 40, "green", 0));
        }
    }

    public void tick() {
        if (waitingForInput || gameOver) {
            return;
        }

        // Horizontal steps are 6 * difficulty, so 7.2 units per tick at difficulty 1.2 (score
        // 3000).
        if (leftPressed) {
            playerX -= 6 * difficulty;
        }
        if (rightPressed) {
            playerX += 6 * difficulty;
        }
        // The player wraps around horizontally instead of being stopped at the edges.
        if (playerX < 0) {
            playerX += GAME_WIDTH;
        }
        if (playerX > GAME_WIDTH) {
            playerX -= GAME_WIDTH;
        }

        playerVY += 0.6 * difficulty;
        playerY += playerVY;

        // Landing only counts while falling and when the feet crossed the platform top this tick
        if (playerVY > 0) {
            for (Platform p : platforms) {
                // Green and blue platforms are never marked used, so they bounce every time. Used
                // brown, white, spring and jetpack platforms are skipped.
                if (p.visible && (!p.used || p.type.equals("green") || p.type.equals("blue")) && playerX + PLAYER_SIZE > p.x && playerX < p.x + PLATFORM_WIDTH &&
                        playerY + PLAYER_SIZE > p.y && playerY + PLAYER_SIZE - playerVY <= p.y) {
                    if (p.type.equals("brown")) {
                        p.used = true;
                        // A brown platform bounces once and turns invisible 10 ticks later.
                        p.disappearTimer = 10;
                        playerVY = -10;
                    } else if (p.type.equals("white")) {
                        p.used = true;
                        p.visible = false;
                        playerVY = -10;
                    } else if (p.type.equals("spring")) {
                        p.used = true;
                        // A spring gives -18 and a jetpack -30, against -10 for a normal bounce,
                        // and neither works a second time.
                        playerVY = -18;
                    } else if (p.type.equals("jetpack")) {
                        p.used = true;
                        playerVY = -30;
                    } else {
                        playerVY = -10;
                    }
                    // Only the first matching platform in list order applies in a tick.
                    break;
                }
            }
        }

        for (Platform p : platforms) {
            if (p.type.equals("blue")) {
                // Blue platforms move at speed * difficulty. At either side they are clamped
                // inside the field and their direction is flipped.
                p.x += p.speed * difficulty;
                if (p.x < 0) {
                    p.x = 0;
                    p.speed = -p.speed;
                }
                if (p.x > GAME_WIDTH - PLATFORM_WIDTH) {
                    p.x = GAME_WIDTH - PLATFORM_WIDTH;
                    p.speed = -p.speed;
                }
            }
            if (p.type.equals("brown") && p.used && p.disappearTimer > 0) {
                p.disappearTimer--;
                if (p.disappearTimer <= 0) {
                    p.visible = false;
                }
            }
        }

        // The camera follows only upward, keeping the player at 107 units (215 / 2) below the top
        // of the view. When the player falls, the camera stays put.
        if (playerY - cameraY < GAME_HEIGHT / 2) {
            cameraY = playerY - GAME_HEIGHT / 2;
        }

        // Keep generating platforms above the highest one until the area above the camera is filled
        double highestY = platforms.stream().mapToDouble(p -> p.y).min().orElse(0);
        // Each new platform sits 20 to 50 units above the current highest one. Example: highest
        // -100 and camera -90, so -100 > -130 and a platform lands in (-150, -120]. If it lands at
        // -130, the loop stops.
        while (highestY > cameraY - 40) {
            double px = random.nextDouble() * (GAME_WIDTH - PLATFORM_WIDTH);
            double py = highestY - 20 - random.nextDouble() * 30;
            // Below score 2000 every platform is green. After that each test draws a fresh random
            // number, giving about 45% green, 31% blue, 14% brown, 6% spring, 2.6% white and 0.5%
            // jetpack.
            String type = score < 2000 ? "green" :
                    random.nextDouble() < 0.45 ? "green" :
                            random.nextDouble() < 0.5714 ? "blue" :
                                    random.nextDouble() < 0.6 ? "brown" :
                                            random.nextDouble() < 0.6667 ? "spring" :
                                                    random.nextDouble() < 0.8333 ? "white" : "jetpack";
            // Blue speed is drawn uniformly from [-3, 3).
            double pSpeed = type.equals("blue") ? (random.nextDouble() * 2 - 1) * 3 : 0;
            platforms.add(new Platform(px, py, type, pSpeed));
            highestY = py;

            if (score >= 2000) {
                // Each platform generated at score 2000 or more can bring an enemy (8% at
                // difficulty 1) and a black hole (3%), both placed just above it. Only enemies
                // made at score 5000 or more can be fast.
                if (random.nextDouble() < 0.03 + 0.05 * difficulty) {
                    boolean isFast = score >= 5000 && random.nextDouble() < 0.2;
                    double speed = isFast ? (random.nextDouble() * 2 - 1) * 2 : 0;
                    enemies.add(new Enemy(random.nextDouble() * (GAME_WIDTH - ENEMY_SIZE), py - ENEMY_SIZE, isFast, speed));
                }
                if (random.nextDouble() < 0.01 + 0.02 * difficulty) {
                    blackHoles.add(new BlackHole(random.nextDouble() * (GAME_WIDTH - BLACK_HOLE_SIZE), py - BLACK_HOLE_SIZE));
                }
            }
        }
        // Anything more than 50 units below the bottom of the view is dropped, which is the same
        // depth at which a falling player loses.
        platforms.removeIf(p -> p.y > cameraY + GAME_HEIGHT + 50);
        enemies.removeIf(e -> e.y > cameraY + GAME_HEIGHT + 50);
        blackHoles.removeIf(h -> h.y > cameraY + GAME_HEIGHT + 50);

        for (Enemy e : enemies) {
            if (e.fast) {
                e.x += e.speed * difficulty;
                if (e.x < 0) {
                    e.x = 0;
                    e.speed = -e.speed;
                }
                if (e.x > GAME_WIDTH - ENEMY_SIZE) {
                    e.x = GAME_WIDTH - ENEMY_SIZE;
                    e.speed = -e.speed;
                }
            }
        }

        for (Bullet b : bullets) {
            b.y += b.vy;
        }
        // Bullets that reach more than 50 units above the view are discarded before the hit test.
        bullets.removeIf(b -> b.y < cameraY - 50);
        bullets.removeIf(b -> {
            for (Enemy e : enemies) {
                // A bullet hits at most one enemy: the first overlapping one in list order loses
                // health and the bullet is removed.
                if (b.x + BULLET_SIZE > e.x && b.x < e.x + ENEMY_SIZE && b.y + BULLET_SIZE > e.y && b.y < e.y + ENEMY_SIZE) {
                    e.health--;
                    return true;
                }
            }
            return false;
        });
        enemies.removeIf(e -> e.health <= 0);

        for (Enemy e : enemies) {
            if (playerX + PLAYER_SIZE > e.x && playerX < e.x + ENEMY_SIZE && playerY + PLAYER_SIZE > e.y && playerY < e.y + ENEMY_SIZE) {
                // This uses the same crossing test as a platform landing, so coming down onto an
                // enemy bounces off it and kills it. Any other contact ends the game.
                if (playerVY > 0 && playerY + PLAYER_SIZE - playerVY <= e.y) {
                    playerVY = -10;
                    // Removing from the list inside the for-each is followed at once by break, so
                    // the loop never continues over the changed list.
                    enemies.remove(e);
                } else {
                    gameOver = true;
                }
                break;
            }
        }

        for (BlackHole h : blackHoles) {
            // Any overlap with a black hole ends the run, whichever way the player is moving.
            if (playerX + PLAYER_SIZE > h.x && playerX < h.x + BLACK_HOLE_SIZE && playerY + PLAYER_SIZE > h.y && playerY < h.y + BLACK_HOLE_SIZE) {
                gameOver = true;
                break;
            }
        }

        if (playerY > cameraY + GAME_HEIGHT + 50) {
            gameOver = true;
        }

        // Difficulty is computed before the score is updated, so it always reflects the previous
        // tick's score.
        difficulty = 1.0 + score / 15000.0;
        // The score is the greatest height the camera has climbed. It stays 0 until the player
        // rises above the middle of the view.
        score = (int) Math.max(score, -cameraY);

        if (gameOver && !scoreSent) {
            Scoreboard.updateScore("DoodleJump", Minecraft.m_91087_().f_91074_.m_20148_(), score);
            scoreSent = true;
        }
    }

    /**
     * Before the first start, only left or right begins the run. After game over, the same keys
     * restart through init and skip the waiting prompt. Space fires a bullet from the player's
     * top centre, only during play.
     */
    public void handleKey(int keyCode) {
        if (waitingForInput) {
            if (keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_RIGHT) {
                waitingForInput = false;
            }
            return;
        }
        if (gameOver) {
            if (keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_RIGHT) {
                // init clears both pressed flags and this branch doesn't set them, so an arrow
                // held through a restart only moves the player after it is pressed again.
                init();
                waitingForInput = false;
            }
            return;
        }
        if (keyCode == GLFW.GLFW_KEY_LEFT) {
            leftPressed = true;
        } else if (keyCode == GLFW.GLFW_KEY_RIGHT) {
            rightPressed = true;
        } else if (keyCode == GLFW.GLFW_KEY_SPACE) {
            // The bullet starts at x playerX + 7 (15 / 2 in integer division), at the player's top
            // edge.
            bullets.add(new Bullet(playerX + PLAYER_SIZE / 2, playerY));
        }
    }

    public void keyReleased(int keyCode) {
        if (keyCode == GLFW.GLFW_KEY_LEFT) {
            leftPressed = false;
        } else if (keyCode == GLFW.GLFW_KEY_RIGHT) {
            rightPressed = false;
        }
    }

    public boolean isGameOver() {
        return gameOver;
    }

    public void render(GuiGraphics guiGraphics, Font font, int x, int y, int width, int height, float partialTicks) {
        int gameX = x;
        int gameY = y;
        // The centre is used only to place the prompt and game-over text. The playfield is drawn
        // at its fixed size from the origin, whatever width and height are passed.
        int centerX = x + width / 2;
        int centerY = y + height / 2;

        for (Platform p : platforms) {
            if (!p.visible) {
                continue;
            }
            int px = gameX + (int) p.x;
            // World coordinates become screen coordinates by subtracting cameraY and adding the
            // origin.
            int py = gameY + (int) (p.y - cameraY);
            // Platforms that are entirely above or below the view are skipped. The same test is
            // applied to enemies, black holes and bullets with their own sizes.
            if (py >= gameY - PLATFORM_HEIGHT && py <= gameY + GAME_HEIGHT) {
                int color = p.type.equals("green") ? 0xFF555555 :
                        p.type.equals("blue") ? 0xFF0077B6 :
                                p.type.equals("brown") ? 0xFF8B4513 :
                                        p.type.equals("spring") ? 0xFF00FF00 :
                                                p.type.equals("white") ? 0xFFFFFFFF : 0xFFFFAA00;
                int shadowColor = p.type.equals("spring") || p.type.equals("jetpack") ? 0x8800FF00 : 0x88555555;
                guiGraphics.m_280509_(px - 1, py - 1, px + PLATFORM_WIDTH + 1, py + PLATFORM_HEIGHT + 1, shadowColor);
                guiGraphics.m_280509_(px, py, px + PLATFORM_WIDTH, py + PLATFORM_HEIGHT, color);
                // An extra marker above the platform shows only while the spring or jetpack has
                // not been used.
                if (p.type.equals("spring") && !p.used) {
                    guiGraphics.m_280509_(px + 15, py - 5, px + 30, py, 0xFFFFAA00);
                } else if (p.type.equals("jetpack") && !p.used) {
                    guiGraphics.m_280509_(px + 15, py - 5, px + 30, py - 2, 0xFF00F7B6);
                }
            }
        }

        for (Enemy e : enemies) {
            int ex = gameX + (int) e.x;
            int ey = gameY + (int) (e.y - cameraY);
            if (ey >= gameY - ENEMY_SIZE && ey <= gameY + GAME_HEIGHT) {
                int color1 = e.fast ? 0xFFFF5500 : 0xFFFF0000;
                int color2 = e.fast ? 0xFFFFAA55 : 0xFFFF5555;
                guiGraphics.m_280509_(ex - 1, ey - 1, ex + ENEMY_SIZE + 1, ey + ENEMY_SIZE + 1, 0x88FF0000);
                guiGraphics.m_280024_(ex, ey, ex + ENEMY_SIZE, ey + ENEMY_SIZE, color1, color2);
            }
        }

        for (BlackHole h : blackHoles) {
            int hx = gameX + (int) h.x;
            int hy = gameY + (int) (h.y - cameraY);
            if (hy >= gameY - BLACK_HOLE_SIZE && hy <= gameY + GAME_HEIGHT) {
                guiGraphics.m_280509_(hx - 1, hy - 1, hx + BLACK_HOLE_SIZE + 1, hy + BLACK_HOLE_SIZE + 1, 0x88000000);
                guiGraphics.m_280024_(hx, hy, hx + BLACK_HOLE_SIZE, hy + BLACK_HOLE_SIZE, 0xFF000000, 0xFF333333);
            }
        }

        for (Bullet b : bullets) {
            int bx = gameX + (int) b.x;
            int by = gameY + (int) (b.y - cameraY);
            if (by >= gameY - BULLET_SIZE && by <= gameY + GAME_HEIGHT) {
                guiGraphics.m_280509_(bx, by, bx + BULLET_SIZE, by + BULLET_SIZE, 0xFFFFFFFF);
            }
        }

        // The player box is not drawn once the game is over.
        if (!gameOver) {
            int px = gameX + (int) playerX;
            int py = gameY + (int) (playerY - cameraY);
            guiGraphics.m_280509_(px - 1, py - 1, px + PLAYER_SIZE + 1, py + PLAYER_SIZE + 1, 0x8800F7B6);
            guiGraphics.m_280024_(px, py, px + PLAYER_SIZE, py + PLAYER_SIZE, 0xFF00F7B6, 0x00FFB7EB);
        }

        // Both score lines are drawn 20 units above the playfield.
        guiGraphics.m_280430_(font, Component.m_237110_("minygamez.game.score", score), x + 10, y - 20, 0xFFFFFF);
        guiGraphics.m_280430_(font, Component.m_237110_("minygamez.game.last_score", lastScore), x + width - 100, y - 20, 0xFFFFFF);

        if (waitingForInput) {
            guiGraphics.m_280653_(font, Component.m_237115_("minygamez.game.press_arrow"), centerX, centerY, 0xFFFFFF);
        } else if (gameOver) {
            guiGraphics.m_280653_(font, Component.m_237110_("minygamez.game.game_over", score), centerX, centerY - 20, 0xFFFF55AA);
            guiGraphics.m_280653_(font, Component.m_237115_("minygamez.game.press_arrow"), centerX, centerY, 0xFFFFFF);
        }
    }
}
