// Stand-in for Minecraft's BlockHitResult (host).
package net.minecraft.world.phys;

public record BlockHitResult(Vec3 m_82450_) {
}
