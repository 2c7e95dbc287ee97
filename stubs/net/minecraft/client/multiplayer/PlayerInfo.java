// Stand-in for Minecraft (not the real class): what the client knows of a player.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    // getProfile
    public GameProfile m_105312_() {
        return profile;
    }
}
