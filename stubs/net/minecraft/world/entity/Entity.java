// Stand-in for Minecraft's Entity (host).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.phys.Vec3;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    /**
     * Fixed here, whereas Minecraft entities move.
     */
    private final Vec3 position;

    public Entity(Vec3 position) {
        this.position = position;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Vec3 m_20182_() {
        return position;
    }
}
