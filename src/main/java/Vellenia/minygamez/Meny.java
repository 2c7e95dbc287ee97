/*
 * Builds a game-picker screen: eight buttons in a centered column inside a 300×380 panel, seven
 * opening an Interfaces screen around a newly built game and one opening Scoreboard. Drawing lays
 * the panel over the default output, using a texture or a gradient if the texture lookup failed
 * during setup. It then repaints every Button with its own hover-aware gradient and centered label
 * and finishes with a shadowed title. The textureLoaded flag is the only state linking setup to
 * drawing.
 */
package Vellenia.minygamez;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class Meny extends Screen {
    private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("minygamez", "textures/gui/minygamez_menu_background.png");
    /**
     * Starts true and is set to false only when the texture lookup during setup throws; drawing
     * then uses the gradient panel instead.
     */
    private boolean textureLoaded = true;
    private static final int BOOK_WIDTH = 300;
    private static final int BOOK_HEIGHT = 380;
    private static final int BUTTON_WIDTH = 125;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * Buttons repeat every BUTTON_HEIGHT + BUTTON_SPACING = 31 px, so the eighth starts at y + 217
     * and ends 70 + 217 + 20 = 307 px below the panel top, inside its 380 px.
     */
    private static final int BUTTON_SPACING = 11;
    /**
     * Offset of the first button from the panel top, leaving room for the title drawn 30 px down.
     */
    private static final int START_Y = 70;

    public Meny() {
        super(Component.m_237115_("minygamez.menu.title"));
    }

    @Override
    protected void m_7856_() {
        // With f_96543_ 427, bookX = 63 and centerX = 63 + 150 - 62 = 151, so a 125-px button
        // spans 151 to 276; drawing repeats the bookX/bookY formula so the panel lines up with
        // these buttons.
        int bookX = (this.f_96543_ - BOOK_WIDTH) / 2;
        int bookY = (this.f_96544_ - BOOK_HEIGHT) / 2;

        int centerX = bookX + BOOK_WIDTH / 2 - BUTTON_WIDTH / 2;
        int y = bookY + START_Y;

        // Each handler constructs its game only when clicked, so every visit starts from a new
        // object that Interfaces then initializes.
        this.m_142416_(Button.m_253074_(Component.m_237115_("minygamez.game.snake"),
                        button -> f_96541_.m_91152_(new Interfaces(new Snake())))
                .m_252794_(centerX, y).m_253046_(BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("minygamez.game.snakewalls"),
                        button -> f_96541_.m_91152_(new Interfaces(new SnakeWalls())))
                .m_252794_(centerX, y + BUTTON_HEIGHT + BUTTON_SPACING).m_253046_(BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("minygamez.game.tetris"),
                        button -> f_96541_.m_91152_(new Interfaces(new Tetris())))
                .m_252794_(centerX, y + 2 * (BUTTON_HEIGHT + BUTTON_SPACING)).m_253046_(BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("minygamez.game.doodlejump"),
                        button -> f_96541_.m_91152_(new Interfaces(new DoodleJump())))
                .m_252794_(centerX, y + 3 * (BUTTON_HEIGHT + BUTTON_SPACING)).m_253046_(BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("minygamez.game.reaction"),
                        button -> f_96541_.m_91152_(new Interfaces(new Reaction())))
                .m_252794_(centerX, y + 4 * (BUTTON_HEIGHT + BUTTON_SPACING)).m_253046_(BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("minygamez.game.dino"),
                        button -> f_96541_.m_91152_(new Interfaces(new Dino())))
                .m_252794_(centerX, y + 5 * (BUTTON_HEIGHT + BUTTON_SPACING)).m_253046_(BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("minygamez.game.flappybird"),
                        button -> f_96541_.m_91152_(new Interfaces(new FlappyBird())))
                .m_252794_(centerX, y + 6 * (BUTTON_HEIGHT + BUTTON_SPACING)).m_253046_(BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());

        // The scoreboard opens directly rather than being wrapped in Interfaces.
        this.m_142416_(Button.m_253074_(Component.m_237115_("minygamez.game.scoreboard"),
                        button -> f_96541_.m_91152_(new Scoreboard()))
                .m_252794_(centerX, y + 7 * (BUTTON_HEIGHT + BUTTON_SPACING)).m_253046_(BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());

        // A failure here only switches the panel to the drawn fallback; the buttons have already
        // been added.
        try {
            f_96541_.m_91097_().m_118506_(BACKGROUND_TEXTURE);
        } catch (Exception e) {
            textureLoaded = false;
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // The standard widgets are drawn first, so the panel and the custom buttons cover them.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        int bookX = (this.f_96543_ - BOOK_WIDTH) / 2;
        int bookY = (this.f_96544_ - BOOK_HEIGHT) / 2;

        if (textureLoaded) {
            guiGraphics.m_280163_(BACKGROUND_TEXTURE, bookX, bookY, 0, 0, BOOK_WIDTH, BOOK_HEIGHT, BOOK_WIDTH, BOOK_HEIGHT);
        } else {
            // The fallback copies the 5-px shadow and gradient style of the Interfaces panels.
            guiGraphics.m_280509_(bookX - 5, bookY - 5, bookX + BOOK_WIDTH + 5, bookY + BOOK_HEIGHT + 5, 0x22000000);
            guiGraphics.m_280024_(bookX, bookY, bookX + BOOK_WIDTH, bookY + BOOK_HEIGHT, 0xFF1C2525, 0xFF2C3E50);
        }

        // Only Button widgets are repainted, each with a 3-px translucent shadow, a gradient and
        // its label.
        for (Renderable widget : this.f_169369_) {
            if (widget instanceof Button) {
                Button button = (Button) widget;
                // Hover uses half-open ranges: for a button at x 151 with width 125, mouseX 275
                // counts as hovered and 276 does not.
                boolean isHovered = mouseX >= button.m_252754_() && mouseX < button.m_252754_() + button.m_5711_() &&
                        mouseY >= button.m_252907_() && mouseY < button.m_252907_() + button.m_93694_();

                guiGraphics.m_280509_(button.m_252754_() - 3, button.m_252907_() - 3,
                        button.m_252754_() + button.m_5711_() + 3, button.m_252907_() + button.m_93694_() + 3, 0x22000000);

                int topColor = isHovered ? 0xFF00F7B6 : 0xFF00B7EB;
                int bottomColor = isHovered ? 0xFFFFB7EB : 0xFF0077B6;

                guiGraphics.m_280024_(button.m_252754_(), button.m_252907_(),
                        button.m_252754_() + button.m_5711_(), button.m_252907_() + button.m_93694_(),
                        topColor, bottomColor);

                // The label is centered on the button's midpoint and placed (BUTTON_HEIGHT - 8) /
                // 2 = 6 px below its top.
                guiGraphics.m_280653_(this.f_96547_, button.m_6035_(),
                        button.m_252754_() + button.m_5711_() / 2,
                        button.m_252907_() + (button.m_93694_() - 8) / 2, 0xFFFFFF);
            }
        }

        // The title is centered by its measured width; e.g. a width of 60 gives titleX = bookX +
        // 120.
        int titleWidth = this.f_96547_.m_92852_(this.f_96539_);
        int titleX = bookX + (BOOK_WIDTH - titleWidth) / 2;
        int titleY = bookY + 30;

        // A dark backdrop 5 px wider on each side goes first, then a faint copy offset by 1 px,
        // then the white text on top.
        guiGraphics.m_280509_(titleX - 5, titleY - 2, titleX + titleWidth + 5, titleY + 10, 0x88000000);
        guiGraphics.m_280430_(this.f_96547_, this.f_96539_, titleX + 1, titleY + 1, 0x22000000);
        guiGraphics.m_280430_(this.f_96547_, this.f_96539_, titleX, titleY, 0xFFFFFF);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape passes null, and returning true keeps the superclass from also handling the key.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            f_96541_.m_91152_(null);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
