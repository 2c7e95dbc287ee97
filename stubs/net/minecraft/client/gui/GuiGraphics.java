// Stand-in for Minecraft (not the real class): paints fills, gradients, text and textures onto a
// BufferedImage of GUI pixels.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final Graphics2D graphics;

    public GuiGraphics(BufferedImage image) {
        this.graphics = image.createGraphics();
        this.graphics.setComposite(AlphaComposite.SrcOver);
    }

    // fill
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    // fillGradient, from the top colour to the bottom one
    public void m_280024_(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        graphics.setPaint(new GradientPaint(0, y1, new Color(colorTop, true), 0, y2, new Color(colorBottom, true)));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    // drawString
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return font.draw(graphics, text.getString(), x, y, color);
    }

    // drawString
    public int m_280488_(Font font, String text, int x, int y, int color) {
        return font.draw(graphics, text, x, y, color);
    }

    // drawCenteredString
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        String string = text.getString();
        font.draw(graphics, string, centerX - font.width(string) / 2, y, color);
    }

    // blit: the region at (u, v) of a texture of textureWidth by textureHeight, drawn at (x, y)
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        BufferedImage image = Minecraft.m_91087_().m_91097_().m_118506_(texture).getImage();
        float sx = (float) image.getWidth() / textureWidth;
        float sy = (float) image.getHeight() / textureHeight;
        graphics.drawImage(image, x, y, x + width, y + height, (int) (u * sx), (int) (v * sy),
                (int) ((u + width) * sx), (int) ((v + height) * sy), null);
    }

    // enableScissor
    public void m_280588_(int x1, int y1, int x2, int y2) {
        graphics.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    // disableScissor
    public void m_280618_() {
        graphics.setClip(null);
    }
}
