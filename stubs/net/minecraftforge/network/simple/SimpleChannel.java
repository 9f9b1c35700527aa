// Stand-in for Forge's SimpleChannel (host).
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@SuppressWarnings("rawtypes")
public class SimpleChannel {
    public final ResourceLocation name;
    public final Supplier<String> version;
    public final Map<Integer, Message> messages = new HashMap<>();

    public record Message(Class<?> type, BiConsumer encoder, Function decoder, BiConsumer handler) {
    }

    public SimpleChannel(ResourceLocation name, Supplier<String> version) {
        this.name = name;
        this.version = version;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(index, new Message(type, encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public void send(PacketDistributor.PacketTarget target, Object message) {
        ByteBuf buf = Unpooled.buffer();
        messages.forEach((id, registered) -> {
            if (registered.type() != message.getClass()) return;
            buf.writeByte(id);
            registered.encoder().accept(message, new FriendlyByteBuf(buf));
        });
        if (!buf.isReadable()) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        // Appends the bytes to the player's queue, where Forge would write them to the network
        // connection.
        target.player().connection.add(buf);
    }

    // The receiving side: true when the handler marked the message handled.
    @SuppressWarnings("unchecked")
    public boolean receive(ByteBuf buf, Executor mainThread) {
        Message message = messages.get((int) buf.readUnsignedByte());
        NetworkEvent.Context context = new NetworkEvent.Context(mainThread);
        message.handler().accept(message.decoder().apply(new FriendlyByteBuf(buf)), (Supplier<?>) () -> context);
        return context.getPacketHandled();
    }
}
