// Stand-in for Minecraft (not the real class): the client's connection, knowing the players online.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new HashMap<>();

    public ClientPacketListener(GameProfile... online) {
        for (GameProfile profile : online) {
            players.put(profile.getId(), new PlayerInfo(profile));
        }
    }

    // getPlayerInfo: null for a player who is not online.
    public PlayerInfo m_104949_(UUID uuid) {
        return players.get(uuid);
    }
}
