// Stand-in for Minecraft 1.20.1's Items: a few vanilla items to play with.
package net.minecraft.world.item;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new ArmorItem(new Item.Properties()));
    /**
     * A plain TieredItem here; Minecraft's iron sword is a SwordItem.
     */
    public static final Item IRON_SWORD = register("iron_sword", new TieredItem(new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));

    private Items() {
    }

    private static Item register(String name, Item item) {
        return ((MappedRegistry<Item>) BuiltInRegistries.f_257033_).register(new ResourceLocation(name), item);
    }
}
