// Stand-in for Minecraft 1.20.1's Connection: the link between a server player and the client.
package net.minecraft.network;

import net.minecraft.server.level.ServerPlayer;

public class Connection {
    public final ServerPlayer player;

    public Connection(ServerPlayer player) {
        this.player = player;
    }
}
