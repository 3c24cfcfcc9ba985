/*
 * Registers client-only hooks on the mod event bus. At client setup it binds the mod's menu type
 * to ArlecchinoBlockScreen, and when reload listeners are gathered it adds one listener per
 * texture cache.
 */
package welnerio.arlecchino;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import welnerio.arlecchino.client.ArlecchinoArmorTextures;
import welnerio.arlecchino.client.ArlecchinoItemTextures;
import welnerio.arlecchino.client.screen.ArlecchinoBlockScreen;
import welnerio.arlecchino.init.ArlecchinoModMenus;

@Mod.EventBusSubscriber(modid = "arlecchino", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ArlecchinoClientMenuScreens {
	private ArlecchinoClientMenuScreens() {
	}

	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		// Registration goes through enqueueWork, so it runs as queued work after this setup event
		// instead of directly inside the event handler.
		event.enqueueWork(() -> MenuScreens.m_96206_(ArlecchinoModMenus.ARLECCHINO_MENU.get(), ArlecchinoBlockScreen::new));
	}

	/**
	 * Both texture caches are emptied on every resource reload, so recoloured copies are made anew
	 * from the reloaded base images.
	 */
	@SubscribeEvent
	public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
		event.registerReloadListener(ArlecchinoArmorTextures.RELOAD_LISTENER);
		event.registerReloadListener((ResourceManagerReloadListener) resourceManager -> ArlecchinoItemTextures.clearCache());
	}
}
