/*
 * Declares the mod's two items in a deferred register under the arlecchino namespace: the item
 * form of the workbench block and the chroma item. Neither exists until REGISTRY is attached to
 * the mod event bus.
 */
package welnerio.arlecchino.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import welnerio.arlecchino.item.ChromaItem;

public class ArlecchinoModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "arlecchino");
    /**
     * Items register after blocks, so the block is already there when its item is made.
     */
    public static final RegistryObject<Item> ARLECCHINO_BLOCK = REGISTRY.register("arlecchino_block",
            () -> new BlockItem(ArlecchinoModBlocks.ARLECCHINO_BLOCK.get(), new Item.Properties()));
    /**
     * ChromaItem::new is only called when the register fires, not when this class loads.
     */
    public static final RegistryObject<Item> CHROMA = REGISTRY.register("chroma", ChromaItem::new);
}
