// Stand-in for Minecraft (not the real class): translatable text.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    // translatable
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, new Object[0]);
    }

    // translatable with arguments, put in place of %s
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
