package welnerio.arlecchino;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import welnerio.arlecchino.init.ArlecchinoModBlocks;
import welnerio.arlecchino.init.ArlecchinoModItems;
import welnerio.arlecchino.init.ArlecchinoModMenus;
import welnerio.arlecchino.init.ArlecchinoModTabs;
import welnerio.arlecchino.network.ArlecchinoNetwork;

/**
 * Constructed by the game at load; attaches the registers to the mod event bus and registers the
 * network messages.
 */
@Mod("arlecchino")
public final class ArlecchinoMod {
	public ArlecchinoMod() {
		IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
		ArlecchinoModBlocks.REGISTRY.register(modEventBus);
		ArlecchinoModItems.REGISTRY.register(modEventBus);
		ArlecchinoModMenus.REGISTRY.register(modEventBus);
		ArlecchinoModTabs.REGISTRY.register(modEventBus);
		// ArlecchinoModTest checks which five messages the channel holds and the order they are
		// listed in. So it must hold after this call, which runs once the registers are attached.
		ArlecchinoNetwork.register();
	}
}
