/*
 * An empty client-to-server message asking the server to strip Arlecchino colour data from the
 * sender's main-hand item. It has no fields, so encode writes nothing and decode only builds a new
 * instance. The handler queues the work on the game thread. An absent sender or an empty hand
 * leaves everything as it is.
 */
package welnerio.arlecchino.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import welnerio.arlecchino.client.ArlecchinoColorData;

public class ClearColorDataPacket {
    public static void encode(ClearColorDataPacket packet, FriendlyByteBuf buffer) {
    }

    public static ClearColorDataPacket decode(FriendlyByteBuf buffer) {
        return new ClearColorDataPacket();
    }

    public static void handle(ClearColorDataPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Item and player state are only touched inside enqueueWork, off the network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            ItemStack stack = player.m_21205_();
            if (stack.m_41619_()) {
                return;
            }
            ArlecchinoColorData.clearColorData(stack);
            // After clearing, m_38946_ runs on the player's open menu so the changed stack can
            // reach the client.
            player.f_36096_.m_38946_();
        });
        // Marked handled right away, before the queued work has run.
        context.setPacketHandled(true);
    }
}
