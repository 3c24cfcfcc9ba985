/*
 * Sends a grid color change for the workbench menu that the player has open. On the server, the
 * change is applied only when the sender's open menu is an ArlecchinoMenu with the same container
 * id. The equipment and chroma stacks must be present and the result slot free, judged by
 * m_41619_. The change goes onto a stack built from the equipment with m_41777_, one of each input
 * is used up, and that stack is placed in container slot 2. On the wire, the container id comes
 * first, then the two cell lists, then the three floats; no excluded list is sent.
 */
package welnerio.arlecchino.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import welnerio.arlecchino.client.ArlecchinoColorData;
import welnerio.arlecchino.client.ArlecchinoColorData.ColorCell;
import welnerio.arlecchino.world.inventory.ArlecchinoMenu;

public class ApplyWorkbenchColorPacket {
    /**
     * This id ties the packet to one menu instance, and handle drops the packet if the open menu's
     * f_38840_ differs.
     */
    private final int containerId;
    private final List<ColorCell> sourceCells;
    private final List<ColorCell> destinationCells;
    private final float tolerance;
    private final float chromaMultiplier;
    private final float luminosityMultiplier;

    public ApplyWorkbenchColorPacket(int containerId, List<ColorCell> sourceCells, List<ColorCell> destinationCells,
                                     float tolerance, float chromaMultiplier, float luminosityMultiplier) {
        this.containerId = containerId;
        this.sourceCells = sourceCells;
        this.destinationCells = destinationCells;
        this.tolerance = tolerance;
        this.chromaMultiplier = chromaMultiplier;
        this.luminosityMultiplier = luminosityMultiplier;
    }

    public static void encode(ApplyWorkbenchColorPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.containerId);
        writeCells(buffer, packet.sourceCells);
        writeCells(buffer, packet.destinationCells);
        buffer.writeFloat(packet.tolerance);
        buffer.writeFloat(packet.chromaMultiplier);
        buffer.writeFloat(packet.luminosityMultiplier);
    }

    public static ApplyWorkbenchColorPacket decode(FriendlyByteBuf buffer) {
        int containerId = buffer.readInt();
        List<ColorCell> sourceCells = readCells(buffer);
        List<ColorCell> destinationCells = readCells(buffer);
        float tolerance = buffer.readFloat();
        float chromaMultiplier = buffer.readFloat();
        float luminosityMultiplier = buffer.readFloat();
        return new ApplyWorkbenchColorPacket(containerId, sourceCells, destinationCells, tolerance, chromaMultiplier,
                luminosityMultiplier);
    }

    public static void handle(ApplyWorkbenchColorPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            if (!(player.f_36096_ instanceof ArlecchinoMenu menu)) {
                return;
            }
            // For example, a packet built for container 5 is ignored if the menu now open has id
            // 6.
            if (menu.f_38840_ != packet.containerId) {
                return;
            }
            ItemStack equipment = menu.getEquipmentStack();
            ItemStack chroma = menu.getChromaStack();
            ItemStack result = menu.getResultStack();
            // Work goes on only when m_41619_ is false for the equipment and chroma stacks and
            // true for the result stack, so an existing result is never overwritten.
            if (equipment.m_41619_() || chroma.m_41619_() || !result.m_41619_()) {
                return;
            }
            // The output is built before m_41774_ is called on the equipment, so it is based on
            // the equipment as it was before that call.
            ItemStack output = equipment.m_41777_();
            ArlecchinoColorData.addGridColorChange(
                    output,
                    packet.sourceCells,
                    packet.destinationCells,
                    new ArrayList<>(),
                    packet.tolerance,
                    packet.chromaMultiplier,
                    packet.luminosityMultiplier);
            equipment.m_41774_(1);
            chroma.m_41774_(1);
            // The output goes into slot 2, and m_6596_ is then called on the same container.
            menu.getContainer().m_6836_(2, output);
            menu.getContainer().m_6596_();
            player.f_36096_.m_38946_();
        });
        context.setPacketHandled(true);
    }

    /**
     * Uses the same layout as ApplyGridColorPacket: an int count, then color, gridX and gridY for
     * each cell.
     */
    private static void writeCells(FriendlyByteBuf buffer, List<ColorCell> cells) {
        buffer.writeInt(cells.size());
        for (ColorCell cell : cells) {
            buffer.writeInt(cell.getColor());
            buffer.writeInt(cell.getGridX());
            buffer.writeInt(cell.getGridY());
        }
    }

    private static List<ColorCell> readCells(FriendlyByteBuf buffer) {
        List<ColorCell> cells = new ArrayList<>();
        int size = buffer.readInt();
        for (int i = 0; i < size; i++) {
            int color = buffer.readInt();
            int gridX = buffer.readInt();
            int gridY = buffer.readInt();
            cells.add(new ColorCell(color, gridX, gridY));
        }
        return cells;
    }
}
