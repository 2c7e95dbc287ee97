/*
 * A side-scrolling jump-and-dodge minigame for the client, with all of its state held in one
 * instance. init() resets that state and leaves the game waiting. Space or a left click starts
 * play, and tick() then runs the jump physics, scrolls clouds, cacti and enemies left by
 * cactusSpeed, spawns obstacles on countdown timers, speeds up the scroll and tests for a hit. The
 * game ends when the dino's box overlaps a non-phantom cactus, and the final score is passed to
 * Scoreboard.updateScore once. render draws the current state offset by the caller's x and y.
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
public class Dino {
    /**
     * New obstacles spawn at GAME_WIDTH plus their own width, so each starts fully past the right
     * edge.
     */
    private static final int GAME_WIDTH = 225;
    private static final int GAME_HEIGHT = 225;
    /**
     * Y grows downward and GROUND_Y is the top of the ground, so a standing dino's top sits at
     * GROUND_Y - DINO_H = 98, and a cactus of height h spans from GROUND_Y - h down to GROUND_Y.
     */
    private static final int GROUND_Y = 120;
    private static final int DINO_W = 18;
    private static final int DINO_H = 22;
    private static final int GROUND_HEIGHT = 4;
    private static final int CACTUS_WIDTH = 10;
    private static final int BIG_CACTUS_WIDTH = 20;
    private static final int SUPER_CACTUS_WIDTH = 30;
    private static final int ENEMY_SIZE = 15;

    /**
     * The dino's position is the top-left corner of its DINO_W x DINO_H box, and dinoX is never
     * changed after reset.
     */
    private double dinoX = 30;
    private double dinoY = GROUND_Y - DINO_H;
    /**
     * Pixels per tick, negative when moving up, with 1.0 of gravity added on every running tick.
     */
    private double dinoVY = 0;
    private boolean jumping = false;
    /**
     * A jump sets this to 3, and it only counts down on ticks that end with the dino on the
     * ground, so another jump needs three grounded ticks after landing.
     */
    private int jumpCooldown = 0;
    private int legState = 0; // 0 - leg left, 1 - leg right
    private int tickCount = 0;
    /**
     * While waiting or gameOver is set, tick() only advances tickCount.
     */
    private boolean waiting = true;
    private boolean gameOver = false;
    private boolean scoreSent = false;
    private int score = 0;
    private int lastScore = 0;
    /**
     * The one scroll speed shared by cacti and enemies; it starts at -3 and steps toward a floor
     * of -6.
     */
    private double cactusSpeed = -3;

    // Перешкоди
    private static class Cactus {
        /**
         * x is the left edge; the width comes from the flags, with super (30) taking precedence
         * over big (20) over normal (10), and height is measured up from GROUND_Y.
         */
        double x;
        int height;
        boolean isBig;
        boolean isSuper;
        /**
         * Phantoms are drawn but skipped by the collision test, and they are tracked in
         * phantomCount.
         */
        boolean isPhantom;
        /**
         * pulseTicks drops by one per tick down to 0, and render shows the bright phantom colour
         * while it is 6 to 10.
         */
        int pulseTicks;

        Cactus(double x, int height, boolean isBig, boolean isSuper, boolean isPhantom) {
            this.x = x;
            this.height = height;
            this.isBig = isBig;
            this.isSuper = isSuper;
            this.isPhantom = isPhantom;
            // Starting at 14, a phantom is bright on its 4th through 8th tick after spawning (13
            // after the first tick, 10 after the fourth, 6 after the eighth).
            this.pulseTicks = isPhantom ? 14 : 0;
        }

        /**
         * tick() uses this form when it rebuilds the list each frame, so that the pulse countdown
         * carries over.
         */
        Cactus(double x, int height, boolean isBig, boolean isSuper, boolean isPhantom, int pulseTicks) {
            this.x = x;
            this.height = height;
            this.isBig = isBig;
            this.isSuper = isSuper;
            this.isPhantom = isPhantom;
            this.pulseTicks = pulseTicks;
        }
    }

    /**
     * Clouds are only scenery: they scroll at 1 px per tick and take no part in collisions.
     */
    private static class Cloud {
        double x;
        double y;

        Cloud(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * An enemy is a 15 x 15 box given by its top-left corner; touching one never ends the game,
     * and a left click removes it.
     */
    private static class Enemy {
        double x;
        double y;

        Enemy(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Regular and phantom cacti are appended in spawn order, so the last element is the newest
     * one, which the spawn spacing checks rely on.
     */
    private final ArrayList<Cactus> cacti = new ArrayList<>();
    private final ArrayList<Cloud> clouds = new ArrayList<>();
    private final ArrayList<Enemy> enemies = new ArrayList<>();
    /**
     * Each timer counts down once per running tick; when it runs out, either something spawns and
     * a longer interval is drawn, or the spawn is retried 10 ticks later.
     */
    private int cactusTimer = 60;
    private int enemyTimer = 100;
    private int phantomCactusTimer = 100;
    /**
     * When this is 1, the next regular cactus is the second of a close pair, which gets the 50 px
     * gap rule and a shorter height.
     */
    private int doubleSpawnCount = 0;
    private int phantomCount = 0;
    private final Random random = new Random();

    // Ініціалізація гри
    public void init() {
        // Resets every field except lastScore, which is read again at the end; waiting is left
        // true, so restart paths clear it afterward.
        dinoX = 30;
        dinoY = GROUND_Y - DINO_H;
        dinoVY = 0;
        jumping = false;
        jumpCooldown = 0;
        legState = 0;
        tickCount = 0;
        waiting = true;
        gameOver = false;
        scoreSent = false;
        score = 0;
        cactusSpeed = -3;
        cacti.clear();
        clouds.clear();
        enemies.clear();
        cactusTimer = 60;
        enemyTimer = 100;
        phantomCactusTimer = 100;
        doubleSpawnCount = 0;
        phantomCount = 0;
        // Three to five clouds are attempted, each with x in [0, 225) and y in [20, 50).
        int numClouds = 3 + random.nextInt(3);
        for (int i = 0; i < numClouds; i++) {
            double cx, cy;
            boolean valid;
            // Four clouds under 60 px apart can leave no spot 30 px from all of them, so a cloud that
            // finds none in 100 tries is left out.
            int tries = 0;
            do {
                valid = true;
                cx = random.nextDouble() * GAME_WIDTH;
                cy = 20 + random.nextDouble() * 30;
                for (Cloud c : clouds) {
                    // Two clouds conflict only when they are within 30 px on both axes, so clouds
                    // may sit close together on one axis.
                    if (Math.abs(c.x - cx) < 30 && Math.abs(c.y - cy) < 30) {
                        valid = false;
                        break;
                    }
                }
            } while (!valid && ++tries < 100);
            if (valid) clouds.add(new Cloud(cx, cy));
        }
        // lastScore is set only here, so the shown record stays as it was at the last reset even
        // after a game-over update.
        lastScore = Scoreboard.getPlayerScore("Dino", Minecraft.m_91087_().f_91074_.m_20148_());
    }

    public void tick() {
        // tickCount keeps running even while waiting or over, and the leg animation reads it.
        tickCount++;
        if (waiting || gameOver) return;

        // Фізика стрибка
        dinoVY += 1.0; // Gravity
        dinoY += dinoVY;
        // The ground test is >=, so a fall that overshoots snaps back to standing height, and only
        // landed ticks count down jumpCooldown.
        if (dinoY >= GROUND_Y - DINO_H) {
            dinoY = GROUND_Y - DINO_H;
            dinoVY = 0;
            jumping = false;
            jumpCooldown = Math.max(0, jumpCooldown - 1);
        }

        // Перевірка зіткнення з ворогами
        for (Enemy e : enemies) {
            // Overlapping an enemy box kills upward speed so the dino drops; clearing jumping does
            // not allow a mid-air jump because jumpCooldown is still 3 in the air.
            if (dinoX + DINO_W > e.x && dinoX < e.x + ENEMY_SIZE &&
                    dinoY + DINO_H > e.y && dinoY < e.y + ENEMY_SIZE) {
                jumping = false;
                dinoVY = 0;
                break;
            }
        }

        // Оновлення хмар: повільно рухаємо ліворуч і переміщуємо за правий край після виходу
        for (Cloud c : clouds) {
            c.x -= 1; // повільний рух хмар
            // A cloud that passes -20 wraps by GAME_WIDTH + 20; for example, -21 becomes 224.
            if (c.x < -20) {
                c.x += GAME_WIDTH + 20; // телепорт праворуч
            }
        }

        // Оновлення кактусів
        ArrayList<Cactus> newCacti = new ArrayList<>();
        // The list is rebuilt rather than edited in place: each cactus is copied with its new x
        // and a lower pulseTicks, and it is dropped once its right edge (newX + width) is below 0.
        for (Cactus c : cacti) {
            double newX = c.x + cactusSpeed;
            int width = c.isSuper ? SUPER_CACTUS_WIDTH : (c.isBig ? BIG_CACTUS_WIDTH : CACTUS_WIDTH);
            if (newX + width >= 0) {
                newCacti.add(new Cactus(newX, c.height, c.isBig, c.isSuper, c.isPhantom, Math.max(0, c.pulseTicks - 1)));
                // Crossing x = 0 gives one bonus point on top of the point that each tick adds.
                if (newX < 0 && c.x >= 0) {
                    score++;
                }
            }
            // Phantoms are dropped under the same test as above (right edge past 0), so
            // phantomCount falls by one exactly when a phantom leaves the list.
            if (c.isPhantom && newX + width < 0) {
                phantomCount--;
            }
        }
        cacti.clear();
        cacti.addAll(newCacti);

        // Оновлення ворогів
        ArrayList<Enemy> newEnemies = new ArrayList<>();
        for (Enemy e : enemies) {
            double newX = e.x + cactusSpeed;
            if (newX + ENEMY_SIZE >= 0) {
                newEnemies.add(new Enemy(newX, e.y));
            }
        }
        enemies.clear();
        enemies.addAll(newEnemies);

        // Логіка генерації кактусів
        cactusTimer--;
        if (cactusTimer <= 0) {
            boolean canSpawn = true;
            double newX = GAME_WIDTH + CACTUS_WIDTH;
            // Big needs score above 300 (21%) and super needs score above 2222 (25%), and super
            // overrides big; a normal cactus is rolled at 70% only when neither hits, so a failed
            // roll spawns nothing and retries in 10 ticks.
            boolean isBig = score > 300 && random.nextDouble() < 0.21; // BigCactus at score > 300
            boolean isSuper = score > 2222 && random.nextDouble() < 0.25;
            boolean isNormal = !isBig && !isSuper && random.nextDouble() < 0.7;

            // Adjust spawn position based on cactus type
            if (isSuper) {
                newX = GAME_WIDTH + SUPER_CACTUS_WIDTH;
                isBig = false;
            } else if (isBig) {
                newX = GAME_WIDTH + BIG_CACTUS_WIDTH;
            }

            // Check distances
            if (!cacti.isEmpty()) {
                Cactus lastCactus = cacti.get(cacti.size() - 1);
                double lastCactusRight = lastCactus.x + (lastCactus.isSuper ? SUPER_CACTUS_WIDTH : (lastCactus.isBig ? BIG_CACTUS_WIDTH : CACTUS_WIDTH));
                // The newest cactus's right edge must leave a gap to GAME_WIDTH of 100 px, or 50
                // px for the second of a pair; for example, a last cactus at x = 150 (right edge
                // 160) leaves 65 px, which blocks a single spawn but allows a pair.
                double minDistance = doubleSpawnCount == 0 ? 100 : 50;
                if (GAME_WIDTH - lastCactusRight < minDistance) {
                    canSpawn = false;
                }
                // Taken together with the next test, nothing regular spawns while the newest
                // cactus is big or super, and a big cactus can only follow a phantom or an empty
                // list.
                if (lastCactus.isBig || lastCactus.isSuper) {
                    canSpawn = false;
                }
                if (isBig && !lastCactus.isBig && !lastCactus.isSuper && !lastCactus.isPhantom) {
                    canSpawn = false;
                }
                if (doubleSpawnCount > 0 && canSpawn) {
                    double newRight = newX + (isSuper ? SUPER_CACTUS_WIDTH : (isBig ? BIG_CACTUS_WIDTH : CACTUS_WIDTH));
                    if (newX < lastCactus.x + 5 && newRight > lastCactusRight - 5) {
                        canSpawn = false;
                    }
                }
            }

            if (canSpawn && (isNormal || isBig || isSuper)) {
                // Heights are 35 to 49 for super, 30 to 49 for big, 20 to 29 for the second of a
                // pair and 20 to 39 otherwise.
                int height = isSuper ? 35 + random.nextInt(15) : (isBig ? 30 + random.nextInt(20) : (doubleSpawnCount > 0 ? (20 + random.nextInt(10)) : (20 + random.nextInt(20))));
                cacti.add(new Cactus(newX, height, isBig, isSuper, false));
                // Past score 300, a first cactus has a 90% chance to set a 24-tick timer; at speed
                // -3 a cactus spawned at 235 has moved to 163 by then (right edge 173), which
                // leaves a 52 px gap that passes the 50 px pair rule.
                if (doubleSpawnCount <= 0 && score > 300 && random.nextDouble() < 0.9) { // Maintain double spawn chance
                    cactusTimer = 24; // 24 ticks after first cactus
                    doubleSpawnCount++;
                } else {
                    cactusTimer = 30 + random.nextInt(40);
                    doubleSpawnCount = 0;
                }
            } else {
                cactusTimer = 10;
            }
        }

        // Спавн фантомних кактусів (score > 999)
        phantomCactusTimer--;
        // Phantoms start once the score exceeds 999; the limit of 3 live phantoms applies only
        // from 2111, and the spawn chance is 20%, 30% or 50% by score band.
        if (phantomCactusTimer <= 0 && score > 999) {
            boolean canSpawn = score < 2111 || phantomCount < 3;
            double spawnChance = score >= 2111 ? 0.5 : score >= 1444 ? 0.3 : 0.2;
            if (canSpawn && random.nextDouble() < spawnChance) {
                boolean isBig = random.nextDouble() < 0.1;
                int height = isBig ? 30 + random.nextInt(20) : 20 + random.nextInt(20);
                double newX = GAME_WIDTH + (isBig ? BIG_CACTUS_WIDTH : CACTUS_WIDTH);
                cacti.add(new Cactus(newX, height, isBig, false, true));
                phantomCount++;
                // Intervals shrink with score: 40 to 99 ticks, then 30 to 79 from 1444, then 20 to
                // 59 from 2111.
                phantomCactusTimer = score >= 2111 ? (20 + random.nextInt(40)) : (score >= 1444 ? (30 + random.nextInt(50)) : (40 + random.nextInt(60)));
            } else {
                phantomCactusTimer = 10;
            }
        }

        // Спавн ворогів (score > 666)
        enemyTimer--;
        // Enemies start once the score exceeds 666, with a spawn chance of 30%, 50% or 70% and
        // intervals of 50 to 99, 40 to 79 or 30 to 59 ticks as the score passes 1666 and 2666.
        if (enemyTimer <= 0 && score > 666) {
            double spawnChance = score >= 2666 ? 0.7 : (score >= 1666 ? 0.5 : 0.3);
            if (random.nextDouble() < spawnChance) {
                double newX = GAME_WIDTH + ENEMY_SIZE; // Start outside screen
                double newY;
                int spawnType = random.nextInt(4);
                boolean canSpawn = true;

                switch (spawnType) {
                    case 0: // Ground
                        newY = GROUND_Y - ENEMY_SIZE;
                        break;
                    case 1: // Ground, behind the last cactus
                        newY = GROUND_Y - ENEMY_SIZE;
                        // This type and the next put the enemy at least 50 px past the newest
                        // cactus's right edge; the next one also raises it so that its bottom is
                        // level with that cactus's top.
                        newX = cacti.isEmpty() ? newX : Math.max(newX, cacti.get(cacti.size() - 1).x + (cacti.get(cacti.size() - 1).isSuper ? SUPER_CACTUS_WIDTH : (cacti.get(cacti.size() - 1).isBig ? BIG_CACTUS_WIDTH : CACTUS_WIDTH)) + 50);
                        break;
                    case 2: // Near cactus
                        newY = cacti.isEmpty() ? GROUND_Y - ENEMY_SIZE : GROUND_Y - cacti.get(cacti.size() - 1).height - ENEMY_SIZE;
                        newX = cacti.isEmpty() ? newX : Math.max(newX, cacti.get(cacti.size() - 1).x + (cacti.get(cacti.size() - 1).isSuper ? SUPER_CACTUS_WIDTH : (cacti.get(cacti.size() - 1).isBig ? BIG_CACTUS_WIDTH : CACTUS_WIDTH)) + 50);
                        break;
                    default: // Air
                        // An air enemy's top falls between 20 and 105, so its bottom lies between
                        // 35 and 120, the ground line.
                        newY = 20 + random.nextDouble() * 85;
                        break;
                }

                // Проверка на наложение объектов
                // Проверка пересечения с кактусами
                for (Cactus c : cacti) {
                    int width = c.isSuper ? SUPER_CACTUS_WIDTH : (c.isBig ? BIG_CACTUS_WIDTH : CACTUS_WIDTH);
                    if (newX < c.x + width && newX + ENEMY_SIZE > c.x &&
                            newY < GROUND_Y && newY + ENEMY_SIZE > GROUND_Y - c.height) {
                        canSpawn = false;
                        break;
                    }
                }
                for (Enemy e : enemies) {
                    if (newX < e.x + ENEMY_SIZE && newX + ENEMY_SIZE > e.x &&
                            newY < e.y + ENEMY_SIZE && newY + ENEMY_SIZE > e.y) {
                        canSpawn = false;
                        break;
                    }
                }

                if (canSpawn) {
                    enemies.add(new Enemy(newX, newY));
                    enemyTimer = score >= 2666 ? (30 + random.nextInt(30)) : (score >= 1666 ? (40 + random.nextInt(40)) : (50 + random.nextInt(50)));
                } else {
                    enemyTimer = 10;
                }
            } else {
                enemyTimer = 10;
            }
        }

        // Увеличение скорости
        if (score % 150 == 0 && score > 0) {
            cactusSpeed = Math.max(-6, cactusSpeed - 0.3);
        }

        // Проверка коллизий с обычными кактусами
        for (Cactus c : cacti) {
            if (c.isPhantom) continue; // Фантомные кактусы безвредны
            int width = c.isSuper ? SUPER_CACTUS_WIDTH : (c.isBig ? BIG_CACTUS_WIDTH : CACTUS_WIDTH);
            // A cactus reaches the ground, so the only vertical test needed is whether the dino's
            // bottom is below the cactus top.
            if (dinoX + DINO_W > c.x && dinoX < c.x + width &&
                    dinoY + DINO_H > GROUND_Y - c.height) {
                gameOver = true;
                break;
            }
        }

        // The point is added even on the tick that ends the game, before the score is sent.
        score++;
        if (!jumping) {
            // While grounded, the legs alternate every 5 ticks of tickCount.
            if (tickCount % 5 == 0) legState = (legState + 1) % 2;
        }

        if (gameOver && !scoreSent) {
            Scoreboard.updateScore("Dino", Minecraft.m_91087_().f_91074_.m_20148_(), score);
            scoreSent = true;
        }
    }

    // Обработка нажатий клавиш
    public void handleKey(int keyCode) {
        // Space starts the game, restarts it after game over, or jumps; a jump needs the dino on
        // the ground and the cooldown spent.
        if (keyCode != GLFW.GLFW_KEY_SPACE) return;
        if (waiting) {
            waiting = false; // Start game
        } else if (gameOver) {
            init(); // Restart game
            // init() sets waiting back to true, so it is cleared here to skip the start prompt.
            waiting = false; // Ensure game starts after reset
        } else if (!jumping && jumpCooldown <= 0) {
            dinoVY = -12;
            jumping = true;
            jumpCooldown = 3;
        }
    }

    public void keyReleased(int keyCode) {
        // Releasing early caps upward speed at -3; for example, releasing after two ticks (vy -10,
        // top at 77) gives two more ticks of rise to a peak of 74, only 24 px up instead of 66.
        if (keyCode == GLFW.GLFW_KEY_SPACE && dinoVY < -3) {
            dinoVY = -3; // Короткий удар для змінення висоти
        }
    }

    // Обработка нажатий мыши
    public void mouseClicked(double mouseX, double mouseY, int bookX, int bookY, int button) {
        // The left button mirrors space for starting and restarting, and otherwise clicks remove
        // enemies.
        if (button != 0) return; // Левая кнопка мыши
        if (waiting) {
            waiting = false; // Start game
            return;
        } else if (gameOver) {
            init(); // Restart game
            waiting = false; // Ensure game starts after reset
            return;
        }

        // Уничтожение врагов кликом
        double mx = mouseX - bookX; // Относительно книги
        double my = mouseY - bookY;
        ArrayList<Enemy> newEnemies = new ArrayList<>();
        for (Enemy e : enemies) {
            // The hit area pads the box by 3 px on each side (21 x 21), and a single click removes
            // every enemy it covers.
            if (mx >= e.x - 3 && mx <= e.x + ENEMY_SIZE + 3 && my >= e.y - 3 && my <= e.y + ENEMY_SIZE + 3) {
                continue; // Уничтожаем врага
            }
            newEnemies.add(e);
        }
        enemies.clear();
        enemies.addAll(newEnemies);
    }

    // Отрисовка игры
    public void render(GuiGraphics g, Font font, int x, int y, int w, int h, float partial) {
        // Небо (градиент: верх - небесно-голубой, низ - темный)
        g.m_280024_(x, y, x + GAME_WIDTH, y + 50, 0xFF87CEEB, 0xFF333333); // Голубое небо, темный оверлей
        g.m_280509_(x, y + 50, x + GAME_WIDTH, y + GAME_HEIGHT, 0xFF333333); // Фон под землей для книги

        // Отрисовка хмар (прямоугольники)
        for (Cloud c : clouds) {
            // Positions are offset by the caller's x and y, and fractional game coordinates are
            // truncated toward zero.
            int cx = x + (int) c.x;
            int cy = y + (int) c.y;
            g.m_280509_(cx - 1, cy - 1, cx + 20 + 1, cy + 10 + 1, 0x88FFFFFF); // контур білий напівпрозорий
            g.m_280509_(cx, cy, cx + 20, cy + 10, 0xCCFFFFFF); // основа
        }


        // Контур земли
        g.m_280509_(x - 1, y + GROUND_Y - 1, x + GAME_WIDTH + 1, y + GROUND_Y + GROUND_HEIGHT + 1, 0x88555555); // Контур
        g.m_280509_(x, y + GROUND_Y, x + GAME_WIDTH, y + GROUND_Y + GROUND_HEIGHT, 0xFF555555); // Земля (серый камень)

        // Текстура земли
        for (int i = 0; i < GAME_WIDTH; i += 10) {
            g.m_280509_(x + i, y + GROUND_Y + GROUND_HEIGHT, x + i + 5, y + GROUND_Y + GROUND_HEIGHT + 2, 0xFF777777); // Тень под землей
        }

        // Отрисовка кактусов
        for (Cactus c : cacti) {
            // A cactus is drawn from its top, GROUND_Y - height, down to the ground line, using
            // the same width rule as the collision test.
            int cx = x + (int) c.x;
            int cy = y + GROUND_Y - c.height;
            int width = c.isSuper ? SUPER_CACTUS_WIDTH : (c.isBig ? BIG_CACTUS_WIDTH : CACTUS_WIDTH);
            if (c.isPhantom) {
                // Phantoms use the bright colour only while pulseTicks is 6 to 10.
                int color = c.pulseTicks <= 10 && c.pulseTicks > 5 ? 0xFF22FF22 : 0xCC228B22; // Зелений з пульсацією
                g.m_280509_(cx - 1, cy - 1, cx + width + 1, y + GROUND_Y + 1, 0xFF1C751C); // Контур
                g.m_280509_(cx, cy, cx + width, y + GROUND_Y, color); // Основний колір
            } else {
                g.m_280509_(cx - 1, cy - 1, cx + width + 1, y + GROUND_Y + 1, 0x88228B22); // Тень кактуса
                g.m_280509_(cx, cy, cx + width, y + GROUND_Y, 0xFF228B22); // Основной цвет
            }
        }

        // Отрисовка ворогів
        for (Enemy e : enemies) {
            int ex = x + (int) e.x;
            int ey = y + (int) e.y;
            g.m_280509_(ex - 1, ey - 1, ex + ENEMY_SIZE + 1, ey + ENEMY_SIZE + 1, 0x88FF0000); // Тень врага
            g.m_280509_(ex, ey, ex + ENEMY_SIZE, ey + ENEMY_SIZE, 0xFFFF0000); // Враг (красный)
        }

        // Отрисовка T-Rex
        if (!gameOver) {
            // After game over the dino is not drawn, though its position is kept until the next
            // reset.
            int dx = x + (int) dinoX;
            int dy = y + (int) dinoY;
            // Тень и обводка

            g.m_280509_(dx - 1, dy - 1, dx + DINO_W + 1, dy + DINO_H + 1, 0x8800F7B6); // Тень T-Rex
            // Градиентная заливка тела
            g.m_280024_(dx, dy, dx + DINO_W, dy + DINO_H, 0xFF00F7B6, 0x00FFB7EB); // Градиент T-Rex

            // Ноги
            if (!jumping) {
                int legY = dy + DINO_H - 4;
                // The leg block moves between offsets 2 to 6 and 8 to 12 according to legState,
                // and it is hidden while jumping.
                g.m_280509_(dx + (legState == 0 ? 2 : 8), legY, dx + (legState == 0 ? 6 : 12), legY + 4, 0xFF007A71); // Ноги
            }
        }

        // Отображение счета и рекорда
        g.m_280430_(font, Component.m_237110_("minygamez.game.score", score), x + 10, y - 20, 0xFFFFFF);
        // This label is placed from w, the caller's width, not GAME_WIDTH.
        g.m_280430_(font, Component.m_237110_("minygamez.game.last_score", lastScore), x + w - 100, y - 20, 0xFFFFFF);

        // Сообщения
        if (waiting) {
            // The prompts are centred on the caller's w and h, and the game-over line sits 20 px
            // above the restart prompt.
            g.m_280653_(font, Component.m_237115_("minygamez.game.press_space"), x + w / 2, y + h / 2, 0xFFFFFF);
        } else if (gameOver) {
            g.m_280653_(font, Component.m_237110_("minygamez.game.game_over", score), x + w / 2, y + h / 2 - 20, 0xFFFF55AA);
            g.m_280653_(font, Component.m_237115_("minygamez.game.press_space"), x + w / 2, y + h / 2, 0xFFFFFF);
        }
    }

}
