/*
 * Runs a snake game on a 15 by 15 grid. init must run before the other methods, since it creates
 * the snake and the input queue. tick then moves the snake one cell every second call, taking at
 * most one queued direction per move, and grows it when the head reaches the food. Hitting a wall
 * or its own body ends the game and sends the score once through Scoreboard.updateScore; an arrow
 * key then restarts.
 */
package Vellenia.minygamez;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class Snake {
    /**
     * Cells as {x, y}; index 0 is the head and the last element is the tail.
     */
    private ArrayList<int[]> snake;
    private int[] food;
    /**
     * 0 up, 1 right, 2 down, 3 left, -1 none yet.
     */
    private int direction;
    private int score;
    private boolean gameOver;
    /**
     * True until the first arrow key; tick does nothing while it is set.
     */
    private boolean waitingForInput;
    /**
     * Counts tick calls since the last move, up to TICKS_PER_UPDATE.
     */
    private int updateTicks;
    /**
     * Keeps one game's score from being sent twice.
     */
    private boolean scoreSent;
    /**
     * Cell size in pixels, not a cell count; the field is GRID_WIDTH by GRID_HEIGHT cells.
     */
    private static final int GRID_SIZE = 15;
    private static final int GRID_WIDTH = 15;
    private static final int GRID_HEIGHT = 15;
    private static final int TICKS_PER_UPDATE = 2;
    /**
     * 15 * 15 = 225 pixels wide and high.
     */
    private static final int GAME_WIDTH = GRID_WIDTH * GRID_SIZE;
    private static final int GAME_HEIGHT = GRID_HEIGHT * GRID_SIZE;
    private Random random = new Random();
    /**
     * Best score from the client's copy of the scoreboard, read at init and drawn beside the
     * current score; it is not refreshed during play.
     */
    private int lastScore;
    /**
     * Directions pressed between moves, taken one per move so quick turns are not lost.
     */
    private Deque<Integer> inputQueue;

    public void init() {
        snake = new ArrayList<>();
        // Starts as one cell in the middle of the grid.
        snake.add(new int[]{7, 7});
        direction = -1; // -1: ожидание ввода
        score = 0;
        gameOver = false;
        waitingForInput = true;
        updateTicks = 0;
        scoreSent = false;
        inputQueue = new LinkedList<>();
        lastScore = Scoreboard.getPlayerScore("Snake", Minecraft.m_91087_().f_91074_.m_20148_());
        // Needs snake set first, since spawnFood avoids the snake's cells.
        spawnFood();
    }

    private void spawnFood() {
        do {
            // Draws random cells until one is not on the snake.
            food = new int[]{random.nextInt(GRID_WIDTH), random.nextInt(GRID_HEIGHT)};
        } while (snake.stream().anyMatch(s -> s[0] == food[0] && s[1] == food[1]));
    }

    public void tick() {
        // Nothing moves before the first arrow key or after game over.
        if (waitingForInput) return;
        if (gameOver) return;

        updateTicks++;
        // With TICKS_PER_UPDATE at 2, the snake moves on every second call.
        if (updateTicks < TICKS_PER_UPDATE) return;
        updateTicks = 0;

        // Обработка ввода
        if (!inputQueue.isEmpty()) {
            // A turn straight back is polled and dropped unless the snake is a single cell.
            // Example: moving right (1) with three cells, a queued left (3) is discarded and the
            // snake keeps going right.
            int newDirection = inputQueue.poll();
            if (snake.size() <= 1 || !isOppositeDirection(newDirection, direction)) {
                direction = newDirection;
            }
        }

        // Still -1 only while nothing has set a direction.
        if (direction == -1) return;

        // The clone lets the new head move without changing the old head's cell.
        int[] head = snake.get(0).clone();
        switch (direction) {
            case 0: head[1]--; break; // вверх
            case 1: head[0]++; break; // вправо
            case 2: head[1]++; break; // вниз
            case 3: head[0]--; break; // влево
        }

        // Проверка столкновений
        // The tail leaves its cell on this move (food never lies on the snake), so the head may
        // take that cell.
        if (head[0] < 0 || head[0] >= GRID_WIDTH ||
                head[1] < 0 || head[1] >= GRID_HEIGHT ||
                snake.stream().limit(snake.size() - 1).anyMatch(s -> s[0] == head[0] && s[1] == head[1])) {
            // Example: a head at (14, 7) moving right becomes (15, 7), which is past GRID_WIDTH -
            // 1 and ends the game.
            gameOver = true;
            if (!scoreSent) {
                // Sends the final score; the server keeps it only if it beats the stored best.
                Scoreboard.updateScore("Snake", Minecraft.m_91087_().f_91074_.m_20148_(), score);
                scoreSent = true;
            }
            return;
        }

        // The head is added first. Eating keeps the tail, so the length grows by one; otherwise
        // the tail is dropped and the length stays the same.
        snake.add(0, head);
        if (head[0] == food[0] && head[1] == food[1]) {
            score++;
            spawnFood();
        } else {
            snake.remove(snake.size() - 1);
        }
    }

    private boolean isOppositeDirection(int newDir, int currentDir) {
        // True only for the up/down and left/right pairs; -1 is opposite to nothing.
        return (newDir == 0 && currentDir == 2) ||
                (newDir == 2 && currentDir == 0) ||
                (newDir == 1 && currentDir == 3) ||
                (newDir == 3 && currentDir == 1);
    }

    public void handleKey(int keyCode) {
        // After game over an arrow restarts at once, moving in that direction and skipping the
        // waiting state.
        if (gameOver && isArrowKey(keyCode)) {
            init(); // Сброс игры
            direction = getDirectionFromKey(keyCode);
            waitingForInput = false;
            inputQueue.clear();
            return;
        }

        if (!waitingForInput && !gameOver) {
            if (isArrowKey(keyCode)) {
                int newDirection = getDirectionFromKey(keyCode);
                // A direction already waiting in the queue is not added again; pressing up twice
                // between moves queues one up.
                if (!inputQueue.contains(newDirection)) {
                    inputQueue.offer(newDirection);
                }
            }
            return;
        }

        // The first arrow of a game starts the snake in that direction.
        if (waitingForInput && isArrowKey(keyCode)) {
            direction = getDirectionFromKey(keyCode);
            waitingForInput = false;
        }
    }

    private boolean isArrowKey(int keyCode) {
        return keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_RIGHT || keyCode == GLFW.GLFW_KEY_DOWN || keyCode == GLFW.GLFW_KEY_LEFT;
    }

    private int getDirectionFromKey(int keyCode) {
        // Maps arrow keys to the direction codes tick uses; other keys give -1, though every
        // caller checks isArrowKey first.
        return switch (keyCode) {
            case GLFW.GLFW_KEY_UP -> 0;
            case GLFW.GLFW_KEY_RIGHT -> 1;
            case GLFW.GLFW_KEY_DOWN -> 2;
            case GLFW.GLFW_KEY_LEFT -> 3;
            default -> -1;
        };
    }

    public boolean isGameOver() {
        return gameOver;
    }

    public void render(GuiGraphics guiGraphics, Font font, int bookX, int bookY, int bookWidth, int bookHeight, float partialTicks) {
        // Вычисляем положение игрового поля в пикселях
        int gameX = bookX + (bookWidth - GAME_WIDTH) / 2;
        int gameY = bookY + (bookHeight - GAME_HEIGHT) / 2;
        int centerX = bookX + bookWidth / 2;
        int centerY = bookY + bookHeight / 2;

        // Рисуем сетку с тенями
        for (int x = 0; x < GRID_WIDTH; x++) {
            for (int y = 0; y < GRID_HEIGHT; y++) {
                int cellX = gameX + x * GRID_SIZE;
                int cellY = gameY + y * GRID_SIZE;
                // Добавляем тень под каждой клеткой сетки
                guiGraphics.m_280509_(cellX - 1, cellY - 1, cellX + GRID_SIZE + 1, cellY + GRID_SIZE + 1, 0x22000000);
                // Основная клетка сетки
                guiGraphics.m_280024_(cellX, cellY, cellX + GRID_SIZE, cellY + GRID_SIZE, 0xFF1C2525, 0xFF2C3E50);
            }
        }

        // Рисуем змею с градиентом
        for (int i = 0; i < snake.size(); i++) {
            int[] segment = snake.get(i);
            // t runs from 0 at the head to just under 1 at the tail. Example with four cells and i
            // = 2: t = 0.5, green 247 - 32 = 215, blue 182 + 26.5 truncates to 208.
            float t = (float)i / snake.size();
            // Градиент от бирюзового к голубому
            int r = (int)(0x00 + t * 0x00);
            int g = (int)(0xF7 + t * -0x40);
            int b = (int)(0xB6 + t * 0x35);
            // Alpha 0xFF makes the segment opaque; r is always 0.
            int color = 0xFF000000 | (r << 16) | (g << 8) | b;
            
            // Inset by 1 pixel, so segments draw 13 pixels wide and leave a gap between cells.
            int segX = gameX + segment[0] * GRID_SIZE + 1;
            int segY = gameY + segment[1] * GRID_SIZE + 1;
            
            // Рисуем сегмент с неоновым свечением
            guiGraphics.m_280509_(segX, segY, segX + GRID_SIZE - 2, segY + GRID_SIZE - 2, color);
            guiGraphics.m_280509_(segX - 1, segY - 1, segX + GRID_SIZE - 1, segY + GRID_SIZE - 1, 0x2200F7B6);
        }

        // Рисуем очко
        int pointSize = GRID_SIZE - 3;
        // A 12-pixel square centred in its 15-pixel cell: offset (15 - 12) / 2 = 1.
        int pointX = gameX + food[0] * GRID_SIZE + (GRID_SIZE - pointSize) / 2;
        int pointY = gameY + food[1] * GRID_SIZE + (GRID_SIZE - pointSize) / 2;
        // Неоновое свечение
        guiGraphics.m_280509_(pointX - 1, pointY - 1, pointX + pointSize + 1, pointY + pointSize + 1, 0x88FF00FF);
        guiGraphics.m_280509_(pointX, pointY, pointX + pointSize, pointY + pointSize, 0xFFFF55AA);

        // Отображаем счёт
        guiGraphics.m_280430_(font, Component.m_237110_("minygamez.game.score", score), bookX + 20, bookY - 19, 0xFFFFFF);
        guiGraphics.m_280430_(font, Component.m_237110_("minygamez.game.last_score", lastScore), bookX + bookWidth - 100, bookY - 19, 0xFFFFFF);

        // Сообщения
        if (waitingForInput) {
            guiGraphics.m_280653_(font, Component.m_237115_("minygamez.game.press_arrow"), centerX, centerY, 0xFFFFFF);
        } else if (gameOver) {
            guiGraphics.m_280653_(font, Component.m_237110_("minygamez.game.game_over", score), centerX, centerY - 20, 0xFFFFFF);
            guiGraphics.m_280653_(font, Component.m_237115_("minygamez.game.press_arrow"), centerX, centerY, 0xFFFFFF);
        }
    }
}
