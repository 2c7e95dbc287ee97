// Stand-in for Minecraft (not the real class): what a level event carries.
package net.minecraft.world.level;

public interface LevelAccessor {
}
