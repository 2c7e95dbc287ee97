// Stand-in for Minecraft (not the real class): measures and draws text in one AWT font. As in
// Minecraft, a colour with no alpha is drawn opaque.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.FormattedText;

public class Font {
    private final java.awt.Font font = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 10);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);

    // width
    public int m_92852_(FormattedText text) {
        return width(text.getString());
    }

    int width(String text) {
        return metrics.stringWidth(text);
    }

    int draw(Graphics2D graphics, String text, int x, int y, int color) {
        graphics.setFont(font);
        graphics.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        graphics.drawString(text, x, y + metrics.getAscent() - 1);
        return x + width(text);
    }
}
