// Stand-in for Minecraft's ServerPlayer (host).
package net.minecraft.server.level;

import java.util.ArrayDeque;
import java.util.Queue;

import io.netty.buffer.ByteBuf;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Entity {
    /**
     * Packets queue here and are never sent.
     */
    public final Queue<ByteBuf> connection = new ArrayDeque<>();

    public ServerPlayer(Vec3 position) {
        super(position);
    }
}
