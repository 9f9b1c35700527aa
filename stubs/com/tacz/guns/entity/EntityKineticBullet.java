// Stand-in for TACZ's EntityKineticBullet (host).
package com.tacz.guns.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityKineticBullet extends Entity {
    private final Entity owner;

    public EntityKineticBullet(Vec3 position, Entity owner) {
        super(position);
        this.owner = owner;
    }

    public Entity m_19749_() {
        return owner;
    }
}
