// Stand-in for Minecraft's RandomSource (host).
package net.minecraft.util;

public interface RandomSource {
    long nextLong();
}
