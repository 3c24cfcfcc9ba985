/*
 * Asks the server to clear color data from the equipment in the workbench menu that the player has
 * open. The same menu and container-id checks as ApplyWorkbenchColorPacket apply. clearColorData
 * runs on a stack built from the equipment with m_41777_, one piece of equipment is used up, and
 * the result lands in container slot 2. The payload is a single int.
 */
package welnerio.arlecchino.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import welnerio.arlecchino.client.ArlecchinoColorData;
import welnerio.arlecchino.world.inventory.ArlecchinoMenu;

public class ClearWorkbenchColorPacket {
    private final int containerId;

    public ClearWorkbenchColorPacket(int containerId) {
        this.containerId = containerId;
    }

    public static void encode(ClearWorkbenchColorPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.containerId);
    }

    public static ClearWorkbenchColorPacket decode(FriendlyByteBuf buffer) {
        return new ClearWorkbenchColorPacket(buffer.readInt());
    }

    public static void handle(ClearWorkbenchColorPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            if (!(player.f_36096_ instanceof ArlecchinoMenu menu)) {
                return;
            }
            if (menu.f_38840_ != packet.containerId) {
                return;
            }
            ItemStack equipment = menu.getEquipmentStack();
            ItemStack result = menu.getResultStack();
            // Unlike the apply packet, no chroma stack is needed or used up; only the equipment
            // and result slot are checked.
            if (equipment.m_41619_() || !result.m_41619_()) {
                return;
            }
            // The output is built before m_41774_ is called on the equipment, so the cleared copy
            // is taken from the equipment as it was.
            ItemStack output = equipment.m_41777_();
            ArlecchinoColorData.clearColorData(output);
            equipment.m_41774_(1);
            menu.getContainer().m_6836_(2, output);
            menu.getContainer().m_6596_();
            player.f_36096_.m_38946_();
        });
        context.setPacketHandled(true);
    }
}
