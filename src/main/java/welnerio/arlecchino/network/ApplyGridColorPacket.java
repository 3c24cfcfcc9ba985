/*
 * Carries three lists of grid color cells and three float settings from client to server, where
 * they are recorded as a grid color change on the stack that m_21205_ returns for the sending
 * player. encode and decode must keep the same field order: the source, destination and excluded
 * cell lists, then tolerance, chroma multiplier and luminosity multiplier. handle defers the
 * change to the server thread through enqueueWork and marks the packet handled at once.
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

public class ApplyGridColorPacket {
    private final List<ColorCell> sourceCells;
    private final List<ColorCell> destinationCells;
    private final List<ColorCell> excludedCells;
    private final float tolerance;
    private final float chromaMultiplier;
    private final float luminosityMultiplier;

    public ApplyGridColorPacket(List<ColorCell> sourceCells, List<ColorCell> destinationCells,
                                List<ColorCell> excludedCells, float tolerance, float chromaMultiplier,
                                float luminosityMultiplier) {
        // The constructor keeps the lists it is given and does not copy them, so the caller should
        // not change them before the packet is encoded.
        this.sourceCells = sourceCells;
        this.destinationCells = destinationCells;
        this.excludedCells = excludedCells;
        this.tolerance = tolerance;
        this.chromaMultiplier = chromaMultiplier;
        this.luminosityMultiplier = luminosityMultiplier;
    }

    public static void encode(ApplyGridColorPacket packet, FriendlyByteBuf buffer) {
        writeCells(buffer, packet.sourceCells);
        writeCells(buffer, packet.destinationCells);
        writeCells(buffer, packet.excludedCells);
        buffer.writeFloat(packet.tolerance);
        buffer.writeFloat(packet.chromaMultiplier);
        buffer.writeFloat(packet.luminosityMultiplier);
    }

    public static ApplyGridColorPacket decode(FriendlyByteBuf buffer) {
        List<ColorCell> sourceCells = readCells(buffer);
        List<ColorCell> destinationCells = readCells(buffer);
        List<ColorCell> excludedCells = readCells(buffer);
        float tolerance = buffer.readFloat();
        float chromaMultiplier = buffer.readFloat();
        float luminosityMultiplier = buffer.readFloat();
        return new ApplyGridColorPacket(sourceCells, destinationCells, excludedCells, tolerance, chromaMultiplier,
                luminosityMultiplier);
    }

    /**
     * The lambda runs later on the main thread, while setPacketHandled(true) is called straight
     * away, before that work has run.
     */
    public static void handle(ApplyGridColorPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // getSender gives null when there is no sending server player, and then nothing is
            // changed.
            if (player == null) {
                return;
            }
            ItemStack stack = player.m_21205_();
            // If m_41619_ reports true for the stack, no color change is recorded and m_38946_ is
            // not called.
            if (stack.m_41619_()) {
                return;
            }
            ArlecchinoColorData.addGridColorChange(
                    stack,
                    packet.sourceCells,
                    packet.destinationCells,
                    packet.excludedCells,
                    packet.tolerance,
                    packet.chromaMultiplier,
                    packet.luminosityMultiplier);
            player.f_36096_.m_38946_();
        });
        context.setPacketHandled(true);
    }

    private static void writeCells(FriendlyByteBuf buffer, List<ColorCell> cells) {
        // Each list is written as a count followed by three ints per cell, so two cells take 4 + 2
        // × 12 = 28 bytes.
        buffer.writeInt(cells.size());
        for (ColorCell cell : cells) {
            buffer.writeInt(cell.getColor());
            buffer.writeInt(cell.getGridX());
            buffer.writeInt(cell.getGridY());
        }
    }

    private static List<ColorCell> readCells(FriendlyByteBuf buffer) {
        List<ColorCell> cells = new ArrayList<>();
        // The count is read as given, so a zero or negative count yields an empty list because the
        // loop never runs.
        int size = buffer.readInt();
        for (int i = 0; i < size; i++) {
            // The read order of color, gridX and gridY must match the write order in writeCells.
            int color = buffer.readInt();
            int gridX = buffer.readInt();
            int gridY = buffer.readInt();
            cells.add(new ColorCell(color, gridX, gridY));
        }
        return cells;
    }
}
