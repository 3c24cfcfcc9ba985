/*
 * Holds the single SimpleChannel for the arlecchino:main channel and registers its five message
 * types. Both sides accept a peer only when its protocol string equals "1". register must run on
 * client and server before packets are exchanged. Ids are given in call order, so both sides need
 * the same order.
 */
package welnerio.arlecchino.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ArlecchinoNetwork {
    /**
     * If this string changes, peers with the old value fail both the client and server equality
     * checks.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("arlecchino", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    /**
     * This class only holds statics, so it is never instantiated.
     */
    private ArlecchinoNetwork() {
    }

    public static void register() {
        // Ids come out as ApplyGridColorPacket 0, ClearColorDataPacket 1,
        // OpenArlecchinoScreenPacket 2, ApplyWorkbenchColorPacket 3 and ClearWorkbenchColorPacket
        // 4, so reordering these calls changes the ids on the wire.
        int id = 0;
        CHANNEL.messageBuilder(ApplyGridColorPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ApplyGridColorPacket::encode)
                .decoder(ApplyGridColorPacket::decode)
                .consumerMainThread(ApplyGridColorPacket::handle)
                .add();
        CHANNEL.messageBuilder(ClearColorDataPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ClearColorDataPacket::encode)
                .decoder(ClearColorDataPacket::decode)
                .consumerMainThread(ClearColorDataPacket::handle)
                .add();
        // This is the only message registered as server to client; all the others travel from
        // client to server.
        CHANNEL.messageBuilder(OpenArlecchinoScreenPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenArlecchinoScreenPacket::encode)
                .decoder(OpenArlecchinoScreenPacket::decode)
                .consumerMainThread(OpenArlecchinoScreenPacket::handle)
                .add();
        CHANNEL.messageBuilder(ApplyWorkbenchColorPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ApplyWorkbenchColorPacket::encode)
                .decoder(ApplyWorkbenchColorPacket::decode)
                .consumerMainThread(ApplyWorkbenchColorPacket::handle)
                .add();
        CHANNEL.messageBuilder(ClearWorkbenchColorPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ClearWorkbenchColorPacket::encode)
                .decoder(ClearWorkbenchColorPacket::decode)
                .consumerMainThread(ClearWorkbenchColorPacket::handle)
                .add();
    }
}
