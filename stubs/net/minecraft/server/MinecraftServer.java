// Stand-in for Minecraft (not the real class): the integrated server on a world folder, with one
// level and the one player of the host.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldDir;
    private final ServerLevel level = new ServerLevel(this);
    private final ServerPlayer player;

    public MinecraftServer(Path worldDir, UUID playerId) {
        this.worldDir = worldDir;
        this.player = new ServerPlayer(this, playerId);
        try {
            Files.createDirectories(worldDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // getWorldPath
    public Path m_129843_(LevelResource resource) {
        return worldDir.resolve(resource.getId()).normalize();
    }

    public ServerLevel overworld() {
        return level;
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
