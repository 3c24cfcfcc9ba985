// Stand-in for Minecraft 1.20.1's CreativeModeTabs: the keys of a few vanilla tabs, registered with empty contents.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    // FUNCTIONAL_BLOCKS
    public static final ResourceKey<CreativeModeTab> f_256791_ = register("functional_blocks");
    // INGREDIENTS
    public static final ResourceKey<CreativeModeTab> f_256968_ = register("ingredients");
    public static final ResourceKey<CreativeModeTab> COMBAT = register("combat");
    public static final List<ResourceKey<CreativeModeTab>> VANILLA = List.of(f_256791_, f_256968_, COMBAT);

    private CreativeModeTabs() {
    }

    private static ResourceKey<CreativeModeTab> register(String name) {
        ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.f_279569_, new ResourceLocation(name));
        // Tabs start with no items here, whereas Minecraft's vanilla tabs build their own display
        // items.
        BuiltInRegistries.CREATIVE_MODE_TAB.register(key.m_135782_(), new CreativeModeTab());
        return key;
    }
}
