// Stand-in for Minecraft (not the real class): a named key binding that counts its clicks.
package net.minecraft.client;

public class KeyMapping {
    private final int key;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.key = key;
    }

    // consumeClick
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    int getKey() {
        return key;
    }

    void click() {
        clickCount++;
    }
}
