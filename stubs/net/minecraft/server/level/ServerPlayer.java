// Stand-in for Minecraft 1.20.1's ServerPlayer: a player on the server, with its permission level,
// its connection to the client, and its menus synced to the client's menus of the same id.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    // connection
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(new Connection(this));
    public final int permissionLevel;
    private int containerCounter;

    public ServerPlayer(Level level, int permissionLevel) {
        super(level);
        this.permissionLevel = permissionLevel;
        f_36095_.synchronizer = this::sendContents;
    }

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    public void initMenu(AbstractContainerMenu menu) {
        menu.synchronizer = this::sendContents;
        menu.m_38946_();
    }

    /** The client's menu of the same id takes a copy of each slot. */
    private void sendContents(AbstractContainerMenu menu) {
        // The client's menu is written directly here, where the game sends packets to the client.
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        AbstractContainerMenu target = menu.f_38840_ == 0 ? client.f_36095_ : client.f_36096_;
        if (target.f_38840_ != menu.f_38840_) {
            return;
        }
        for (int i = 0; i < menu.f_38839_.size() && i < target.f_38839_.size(); i++) {
            target.f_38839_.get(i).m_5852_(menu.f_38839_.get(i).m_7993_().m_41777_());
        }
    }

    /** Closing the open menu on the server: it is removed and the inventory menu is open again. */
    public void doCloseContainer() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
        f_36095_.m_38946_();
    }
}
