// Stand-in for Minecraft (not the real class): a screen with its title, size, font and widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    protected final List<Renderable> f_169369_ = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    // Called by Minecraft when the screen is opened.
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.f_169369_.clear();
        m_7856_();
    }

    // init
    protected void m_7856_() {
    }

    // addRenderableWidget
    protected <T extends Renderable> T m_142416_(T widget) {
        f_169369_.add(widget);
        return widget;
    }

    // render
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        for (Renderable renderable : f_169369_) {
            renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        }
    }

    // keyPressed
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape is ignored here, unlike Minecraft, where keyPressed closes the screen on Escape
        // and returns true.
        return false;
    }

    // keyReleased
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    // tick
    public void m_86600_() {
    }

    // mouseClicked: reaches the widget under the pointer.
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (Renderable renderable : f_169369_) {
            // Only buttons get clicks here, unlike Minecraft, which passes them to any child
            // listener.
            if (renderable instanceof Button widget && widget.m_6375_(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    // mouseScrolled
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }
}
