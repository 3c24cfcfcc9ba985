package welnerio.arlecchino;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import welnerio.arlecchino.client.screen.ArlecchinoBlockScreen;
import welnerio.arlecchino.init.ArlecchinoModMenus;

@Mod.EventBusSubscriber(modid = "arlecchino", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ArlecchinoClientMenuScreens {
	private ArlecchinoClientMenuScreens() {
	}

	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		// Deferred with enqueueWork so the screen is registered on the main thread after parallel
		// mod setup, not on a setup worker thread.
		event.enqueueWork(() -> MenuScreens.m_96206_(ArlecchinoModMenus.ARLECCHINO_MENU.get(), ArlecchinoBlockScreen::new));
	}
}
