/*
 * Hosts one minigame object on a client screen, drawing a 30-px score strip above a 225×225 play
 * area and forwarding setup, drawing, key presses, key releases, ticks and mouse clicks to the
 * game after checking its concrete type. Each game receives the play area's top-left corner and
 * size, so its own drawing and hit tests work relative to that box. Escape is caught here and
 * opens Meny, so no game receives it.
 */
package Vellenia.minygamez;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class Interfaces extends Screen {
    /**
     * Held as Object, so each forwarding method needs its own instanceof branch; a game type
     * missing from a chain is silently skipped for that call.
     */
    private final Object minigame;
    /**
     * Passed to every game as the play-area size; Reaction places dots using its own 225
     * constants, so changing this alone would let dots land outside the drawn area.
     */
    private static final int GAME_WIDTH = 225;
    private static final int GAME_HEIGHT = 225;
    /**
     * Reaction writes its score text 20 px above bookY, which falls inside this strip.
     */
    private static final int SCORE_PANEL_HEIGHT = 30;

    public Interfaces(Object minigame) {
        super(Component.m_237115_("minygamez.game.title"));
        this.minigame = minigame;
    }

    @Override
    protected void m_7856_() {
        // Runs the game's init(); Meny creates a fresh game for each screen, and any re-run of
        // this method restarts it.
        if (minigame instanceof Snake) {
            ((Snake) minigame).init();
        } else if (minigame instanceof SnakeWalls) {
            ((SnakeWalls) minigame).init();
        } else if (minigame instanceof Tetris) {
            ((Tetris) minigame).init();
        } else if (minigame instanceof DoodleJump) {
            ((DoodleJump) minigame).init();
        } else if (minigame instanceof Dino) {
            ((Dino) minigame).init();
        } else if (minigame instanceof Reaction) {
            ((Reaction) minigame).init();
        } else if (minigame instanceof FlappyBird) {
            ((FlappyBird) minigame).init();
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Centers the strip and play area as one block; e.g. f_96543_ 427 and f_96544_ 300 give
        // bookX = (427-225)/2 = 101 and bookY = (300-255)/2 + 30 = 22 + 30 = 52.
        int bookX = (this.f_96543_ - GAME_WIDTH) / 2;
        int bookY = (this.f_96544_ - GAME_HEIGHT - SCORE_PANEL_HEIGHT) / 2 + SCORE_PANEL_HEIGHT;

        int scorePanelY = bookY - SCORE_PANEL_HEIGHT;
        // A translucent rectangle 5 px larger on each side acts as a shadow, then the strip gets a
        // semi-transparent (alpha 0xAA) two-color gradient.
        guiGraphics.m_280509_(bookX - 5, scorePanelY - 5, bookX + GAME_WIDTH + 5, scorePanelY + SCORE_PANEL_HEIGHT + 5,
                0x22000000);
        guiGraphics.m_280024_(bookX, scorePanelY, bookX + GAME_WIDTH, scorePanelY + SCORE_PANEL_HEIGHT, 0xAA1C2525,
                0xAA2C3E50);

        // The play area gets the same shadow, but its gradient colors are fully opaque.
        guiGraphics.m_280509_(bookX - 5, bookY - 5, bookX + GAME_WIDTH + 5, bookY + GAME_HEIGHT + 5, 0x22000000);
        guiGraphics.m_280024_(bookX, bookY, bookX + GAME_WIDTH, bookY + GAME_HEIGHT, 0xFF0A0F1C, 0xFF1C2525);

        // The game is drawn after both panels, so its graphics sit on top of them.
        if (minigame instanceof Snake) {
            ((Snake) minigame).render(guiGraphics, this.f_96547_, bookX, bookY, GAME_WIDTH, GAME_HEIGHT, partialTicks);
        } else if (minigame instanceof SnakeWalls) {
            ((SnakeWalls) minigame).render(guiGraphics, this.f_96547_, bookX, bookY, GAME_WIDTH, GAME_HEIGHT, partialTicks);
        } else if (minigame instanceof Tetris) {
            ((Tetris) minigame).render(guiGraphics, this.f_96547_, bookX, bookY, GAME_WIDTH, GAME_HEIGHT, partialTicks);
        } else if (minigame instanceof DoodleJump) {
            ((DoodleJump) minigame).render(guiGraphics, this.f_96547_, bookX, bookY, GAME_WIDTH, GAME_HEIGHT, partialTicks);
        } else if (minigame instanceof Dino) {
            ((Dino) minigame).render(guiGraphics, this.f_96547_, bookX, bookY, GAME_WIDTH, GAME_HEIGHT, partialTicks);
        } else if (minigame instanceof Reaction) {
            ((Reaction) minigame).render(guiGraphics, this.f_96547_, bookX, bookY, GAME_WIDTH, GAME_HEIGHT, partialTicks);
        } else if (minigame instanceof FlappyBird) {
            ((FlappyBird) minigame).render(guiGraphics, this.f_96547_, bookX, bookY, GAME_WIDTH, GAME_HEIGHT, partialTicks);
        }

        // The superclass call comes last, so anything it draws lands above the game.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape opens a new Meny and returns true before the game is consulted.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            f_96541_.m_91152_(new Meny());
            return true;
        }

        // The game's handling does not affect the return value, which comes from the superclass.
        if (minigame instanceof Snake) {
            ((Snake) minigame).handleKey(keyCode);
        } else if (minigame instanceof SnakeWalls) {
            ((SnakeWalls) minigame).handleKey(keyCode);
        } else if (minigame instanceof Tetris) {
            ((Tetris) minigame).handleKey(keyCode);
        } else if (minigame instanceof DoodleJump) {
            ((DoodleJump) minigame).handleKey(keyCode);
        } else if (minigame instanceof Dino) {
            ((Dino) minigame).handleKey(keyCode);
        } else if (minigame instanceof Reaction) {
            ((Reaction) minigame).handleKey(keyCode);
        } else if (minigame instanceof FlappyBird) {
            ((FlappyBird) minigame).handleKey(keyCode);
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        // Only DoodleJump and Dino are told about releases; the other games never receive them
        // from this screen.
        if (minigame instanceof DoodleJump) {
            ((DoodleJump) minigame).keyReleased(keyCode);
        } else if (minigame instanceof Dino) {
            ((Dino) minigame).keyReleased(keyCode);
        }
        return super.m_7920_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_86600_() {
        // This screen does no timing of its own; pacing is left to each game's tick().
        if (minigame instanceof Snake) {
            ((Snake) minigame).tick();
        } else if (minigame instanceof SnakeWalls) {
            ((SnakeWalls) minigame).tick();
        } else if (minigame instanceof Tetris) {
            ((Tetris) minigame).tick();
        } else if (minigame instanceof DoodleJump) {
            ((DoodleJump) minigame).tick();
        } else if (minigame instanceof Dino) {
            ((Dino) minigame).tick();
        } else if (minigame instanceof Reaction) {
            ((Reaction) minigame).tick();
        } else if (minigame instanceof FlappyBird) {
            ((FlappyBird) minigame).tick();
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The origin passed along repeats the bookX/bookY formula used for drawing, so both must
        // change together or clicks will be offset from what is shown; only Dino and FlappyBird
        // also receive the button.
        if (minigame instanceof Reaction) {
            ((Reaction) minigame).mouseClicked(mouseX, mouseY, (this.f_96543_ - GAME_WIDTH) / 2, (this.f_96544_ - GAME_HEIGHT - SCORE_PANEL_HEIGHT) / 2 + SCORE_PANEL_HEIGHT);
        } else if (minigame instanceof Dino) {
            ((Dino) minigame).mouseClicked(mouseX, mouseY, (this.f_96543_ - GAME_WIDTH) / 2, (this.f_96544_ - GAME_HEIGHT - SCORE_PANEL_HEIGHT) / 2 + SCORE_PANEL_HEIGHT, button);
        } else if (minigame instanceof FlappyBird) {
            ((FlappyBird) minigame).mouseClicked(mouseX, mouseY, (this.f_96543_ - GAME_WIDTH) / 2, (this.f_96544_ - GAME_HEIGHT - SCORE_PANEL_HEIGHT) / 2 + SCORE_PANEL_HEIGHT, button);
        }
        return super.m_6375_(mouseX, mouseY, button);
    }
}
