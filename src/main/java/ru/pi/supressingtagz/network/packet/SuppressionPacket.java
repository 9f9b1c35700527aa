/*
 * Carries a suppression level from server to client as a single 4-byte int. On receipt, the client
 * queues Suppressing.applySuppression on its main thread instead of running it on the network
 * thread, then marks the packet handled. No range check happens here, since applySuppression
 * ignores levels outside 0 to 2.
 */
package ru.pi.supressingtagz.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import ru.pi.supressingtagz.client.visual.Suppressing;

public class SuppressionPacket {
    private final int level;

    public SuppressionPacket(int level) {
        this.level = level;
    }

    public static void encode(SuppressionPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.level);
    }

    public static SuppressionPacket decode(FriendlyByteBuf buf) {
        return new SuppressionPacket(buf.readInt());
    }

    public static void handle(SuppressionPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Suppressing.applySuppression(pkt.level);
        });
        ctx.get().setPacketHandled(true);
    }
}
