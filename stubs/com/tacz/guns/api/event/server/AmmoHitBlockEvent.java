// Stand-in for TACZ's AmmoHitBlockEvent (host).
package com.tacz.guns.api.event.server;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public record AmmoHitBlockEvent(Level getLevel, BlockHitResult getHitResult, EntityKineticBullet getAmmo) {
}
