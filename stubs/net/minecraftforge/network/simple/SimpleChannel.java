// Stand-in for Forge's SimpleChannel: keeps the registered messages; a sent message is encoded into a
// buffer, decoded on the other side and handed to its handler, whose queued work then runs.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    public record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    public final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        // Unlike Forge, the id and direction are ignored. Messages are keyed by class alone.
        return new MessageBuilder<>(this, type);
    }

    /** Server to the client of the connection's player. */
    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        // Unlike Forge, the connection and direction are ignored. The message is decoded and
        // handled at once, within this call, with a null sender.
        deliver(message, null);
    }

    /** Client to its player on the server. */
    public <M> void sendToServer(M message) {
        deliver(message, Minecraft.m_91087_().connection.player);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Message<M> entry = (Message<M>) messages.get(message.getClass());
        if (entry == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        entry.encoder().accept(message, buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        entry.consumer().accept(entry.decoder().apply(buffer), () -> context);
        context.runQueuedWork();
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type) {
            this.channel = channel;
            this.type = type;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            channel.messages.put(type, new Message<>(encoder, decoder, consumer));
        }
    }
}
