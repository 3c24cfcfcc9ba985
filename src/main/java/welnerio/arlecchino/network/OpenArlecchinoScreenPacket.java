/*
 * A server-to-client signal with no payload that opens ArlecchinoColorScreen on the client: encode
 * writes nothing and decode only makes a new instance.
 */
package welnerio.arlecchino.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import welnerio.arlecchino.client.screen.ArlecchinoColorScreen;

public class OpenArlecchinoScreenPacket {
    public static void encode(OpenArlecchinoScreenPacket packet, FriendlyByteBuf buffer) {
    }

    public static OpenArlecchinoScreenPacket decode(FriendlyByteBuf buffer) {
        return new OpenArlecchinoScreenPacket();
    }

    public static void handle(OpenArlecchinoScreenPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Opening the screen is deferred to the client main thread through enqueueWork rather than
        // done on the network thread.
        context.enqueueWork(() -> Minecraft.m_91087_().m_91152_(new ArlecchinoColorScreen()));
        context.setPacketHandled(true);
    }
}
