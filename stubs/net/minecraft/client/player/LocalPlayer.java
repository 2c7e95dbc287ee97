// Stand-in for Minecraft (not the real class): the client's own player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.Entity;

public class LocalPlayer extends Entity {
    public LocalPlayer(UUID uuid) {
        super(uuid);
    }
}
