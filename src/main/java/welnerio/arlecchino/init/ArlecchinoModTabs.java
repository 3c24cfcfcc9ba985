/*
 * Places the mod's items in creative tabs: during each BuildCreativeModeTabContentsEvent, the item
 * from the registered block's m_5456_ goes into one tab, and the Chroma item goes into another.
 */
package welnerio.arlecchino.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ArlecchinoModTabs {
    public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "arlecchino");

    @SubscribeEvent
    public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
        // Keys are compared by reference, which works because CreativeModeTabs holds them as
        // shared static constants; each event adds at most one entry.
        if (tabData.getTabKey() == CreativeModeTabs.f_256791_) {
            tabData.m_246326_(ArlecchinoModBlocks.ARLECCHINO_BLOCK.get().m_5456_());
        } else if (tabData.getTabKey() == CreativeModeTabs.f_256968_) {
            tabData.m_246326_(ArlecchinoModItems.CHROMA.get());
        }
    }
}
