// Stand-in for Minecraft (not the real class): a loaded texture's image.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

public class AbstractTexture {
    private final BufferedImage image;

    public AbstractTexture(BufferedImage image) {
        this.image = image;
    }

    public BufferedImage getImage() {
        return image;
    }
}
