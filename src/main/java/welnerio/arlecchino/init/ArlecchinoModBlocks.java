/*
 * Declares the block register for the "arlecchino" namespace with one entry, arlecchino_block,
 * built by the ArlecchinoBlockBlock constructor; the RegistryObject resolves only after the
 * register is attached and registration has run.
 */
package welnerio.arlecchino.init;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import welnerio.arlecchino.block.ArlecchinoBlockBlock;

public class ArlecchinoModBlocks {
    public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "arlecchino");
    public static final RegistryObject<Block> ARLECCHINO_BLOCK = REGISTRY.register("arlecchino_block", ArlecchinoBlockBlock::new);
}
