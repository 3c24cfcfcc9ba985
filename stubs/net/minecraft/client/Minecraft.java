// Stand-in for Minecraft 1.20.1's Minecraft: the client, with its screen, player, level, textures,
// resources and item renderer, and its connection to the server player.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.Connection;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();
    // level
    public ClientLevel f_91073_;
    // player
    public LocalPlayer f_91074_;
    // screen
    public Screen f_91080_;
    // font
    public final Font f_91062_ = new Font();
    public Connection connection;
    private final ReloadableResourceManager resourceManager = new ReloadableResourceManager();
    private final TextureManager textureManager = new TextureManager(resourceManager);
    private final ItemRenderer itemRenderer = new ItemRenderer();

    // getInstance
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    // setScreen: the old screen is removed, the new one initialised
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) {
            f_91080_.m_7861_();
        }
        f_91080_ = screen;
        // A null screen stays null here; the real client opens the title screen when no level is
        // loaded.
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    // getTextureManager
    public TextureManager m_91097_() {
        return textureManager;
    }

    // getResourceManager
    public ResourceManager m_91098_() {
        return resourceManager;
    }

    /** A resource reload: every registered reload listener runs. */
    public void reloadResourcePacks() {
        resourceManager.reload();
    }

    // getItemRenderer
    public ItemRenderer m_91291_() {
        return itemRenderer;
    }
}
