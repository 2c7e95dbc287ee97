// Stand-in for Minecraft (not the real class): loads assets/<namespace>/<path> from the classpath
// and throws where there is none.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<String, AbstractTexture> textures = new HashMap<>();

    // getTexture
    public AbstractTexture m_118506_(ResourceLocation location) {
        return textures.computeIfAbsent(location.toString(), k -> load(location));
    }

    private static AbstractTexture load(ResourceLocation location) {
        String name = "assets/" + location.getNamespace() + "/" + location.getPath();
        try (InputStream in = TextureManager.class.getClassLoader().getResourceAsStream(name)) {
            // A missing texture throws here, unlike Minecraft, which falls back to its
            // missing-texture image.
            if (in == null) throw new IllegalStateException("No texture " + name);
            return new AbstractTexture(ImageIO.read(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
