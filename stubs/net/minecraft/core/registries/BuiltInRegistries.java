// Stand-in for Minecraft 1.20.1's BuiltInRegistries: the game's registries, which Forge's registers fill.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final MappedRegistry<Block> BLOCK = new MappedRegistry<>(Registries.BLOCK);
    // ITEM
    public static final DefaultedRegistry<Item> f_257033_ = new MappedRegistry<>(Registries.ITEM);
    public static final MappedRegistry<MenuType<?>> MENU = new MappedRegistry<>(Registries.MENU);
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = new MappedRegistry<>(Registries.f_279569_);

    private BuiltInRegistries() {
    }

    public static MappedRegistry<?> byKey(ResourceKey<?> key) {
        // Only these four registries are searched, so byKey throws for the key of any of the
        // game's other registries.
        for (MappedRegistry<?> registry : List.of(BLOCK, (MappedRegistry<?>) f_257033_, MENU, CREATIVE_MODE_TAB)) {
            if (registry.key() == key) {
                return registry;
            }
        }
        throw new IllegalArgumentException("Unknown registry " + key);
    }
}
