// Stand-in for Forge's NetworkEvent: the context a packet handler gets.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private final List<Runnable> queued = new ArrayList<>();

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The server player who sent the packet; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            queued.add(work);
            return new CompletableFuture<>();
        }

        /**
         * Does nothing here, while Forge records that the packet was handled.
         */
        public void setPacketHandled(boolean packetHandled) {
        }

        public void runQueuedWork() {
            queued.forEach(Runnable::run);
        }
    }
}
