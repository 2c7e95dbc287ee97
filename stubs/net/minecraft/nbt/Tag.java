// Stand-in for Minecraft (not the real class): a value that a CompoundTag holds.
package net.minecraft.nbt;

public interface Tag {
}
