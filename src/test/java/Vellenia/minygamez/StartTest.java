/*
 * Checks the menu flow from a client with no screen open. M followed by a tick opens Meny, whose
 * widgets are the eight buttons in the listed order. Each button opens its game or the Scoreboard.
 * Escape returns from each of them to Meny, and a further Escape closes the menu.
 */
package Vellenia.minygamez;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class StartTest {
    @Test
    void mOpensTheMenuWhoseButtonsOpenEachGameAndEscapeLeaves(@TempDir Path world) {
        Minecraft mc = Host.start(world);
        mc.keyPressed(GLFW.GLFW_KEY_M);
        // With no screen open, the key press only counts a click on the key mapping, and Meny
        // appears only after the tick.
        mc.tick();
        assertInstanceOf(Meny.class, mc.f_91080_);
        // The panel shows the menu background texture.
        assertEquals(0xFF1C2525, mc.render(0, 0).getRGB(200, 100));

        Map<String, Class<?>> buttons = new LinkedHashMap<>();
        buttons.put("Snake", Snake.class);
        buttons.put("Snake with walls", SnakeWalls.class);
        buttons.put("Tetris", Tetris.class);
        buttons.put("Doodle Jump", DoodleJump.class);
        buttons.put("Reaction", Reaction.class);
        buttons.put("Dino", Dino.class);
        buttons.put("Flappy Bird", FlappyBird.class);
        buttons.put("Scoreboard", Scoreboard.class);
        // f_169369_ is the Screen stub's widget list, so this compares the button labels in order.
        assertEquals(buttons.keySet().stream().toList(), Host.list(mc.f_91080_, "f_169369_").stream()
                .map(b -> ((Button) b).m_6035_().getString()).toList());
        for (Map.Entry<String, Class<?>> button : buttons.entrySet()) {
            Host.click(mc, button.getKey());
            // A screen of type Interfaces holds the game in its minigame field, and any other
            // screen is checked as it is.
            Object opened = mc.f_91080_ instanceof Interfaces ? Host.get(mc.f_91080_, "minigame") : mc.f_91080_;
            assertInstanceOf(button.getValue(), opened);
            mc.tick();
            mc.render(0, 0);
            mc.keyPressed(GLFW.GLFW_KEY_ESCAPE);
            assertInstanceOf(Meny.class, mc.f_91080_);
        }
        mc.keyPressed(GLFW.GLFW_KEY_ESCAPE);
        assertNull(mc.f_91080_);
    }
}
