// Stand-in for Minecraft (not the real class): a translation key and its arguments, resolved
// through the loaded language; a missing key shows as the bare key.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        return String.format(Language.getInstance().getOrDefault(key), args);
    }

    @Override
    public String toString() {
        return getString();
    }
}
