// Stand-in for Forge's NetworkHooks.openScreen: the server opens the menu, the client builds its own
// menu from the menu type and shows the screen bound to it, then the server menu's contents reach it.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        if (player.f_36096_ != player.f_36095_) {
            player.doCloseContainer();
        }
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        player.f_36096_ = menu;
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer client = minecraft.f_91074_;
        MenuType type = menu.getType();
        AbstractContainerMenu clientMenu = type.create(id, client.m_150109_(), new FriendlyByteBuf());
        client.f_36096_ = clientMenu;
        minecraft.m_91152_(MenuScreens.createScreen(type, clientMenu, client.m_150109_(), provider.m_5446_()));
        player.initMenu(menu);
    }
}
