// Stand-in for Minecraft (not the real class): a player as the server sees it.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, UUID uuid) {
        super(uuid);
        this.server = server;
    }

    // getServer
    public MinecraftServer m_20194_() {
        return server;
    }
}
