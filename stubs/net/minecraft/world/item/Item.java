// Stand-in for Minecraft 1.20.1's Item: stack size, rarity and its registry holder.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike, MappedRegistry.Bound {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Holder.Reference<Item> builtInRegistryHolder = new Holder.Reference<>();
    private final int maxStackSize;

    /**
     * Only the stack size is kept here; the rarity set through Properties is dropped, unlike
     * Minecraft, where the item stores and reports it.
     */
    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    // builtInRegistryHolder
    public Holder.Reference<Item> m_204114_() {
        return builtInRegistryHolder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bind(ResourceKey<?> key) {
        builtInRegistryHolder.bindKey((ResourceKey<Item>) key);
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    @Override
    public String toString() {
        return BuiltInRegistries.f_257033_.m_7981_(this).m_135815_();
    }

    public static class Properties {
        private int maxStackSize = 64;
        private Rarity rarity = Rarity.COMMON;

        // stacksTo
        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        // rarity
        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
