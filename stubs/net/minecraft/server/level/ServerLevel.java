// Stand-in for Minecraft (not the real class): the integrated server's one level.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.LevelAccessor;

public class ServerLevel implements LevelAccessor {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    // getServer
    public MinecraftServer m_7654_() {
        return server;
    }
}
