// Stand-in for Minecraft 1.20.1's SimpleContainer: a fixed number of slots.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public ItemStack m_8020_(int index) {
        return items.get(index);
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        items.set(index, stack);
    }

    @Override
    public ItemStack m_8016_(int index) {
        ItemStack stack = items.get(index);
        items.set(index, ItemStack.f_41583_);
        return stack;
    }

    /**
     * Does nothing here, whereas Minecraft's SimpleContainer tells its registered listeners of the
     * change.
     */
    @Override
    public void m_6596_() {
    }
}
