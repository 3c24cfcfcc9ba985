// Stand-in for Minecraft 1.20.1's LocalPlayer: the client's player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level) {
        super(level);
    }

    /** Tells the server the menu is closed, then goes back to the inventory menu. */
    public void closeContainer() {
        Minecraft.m_91087_().connection.player.doCloseContainer();
        // The screen stays open; the real player also clears it.
        f_36096_ = f_36095_;
    }
}
