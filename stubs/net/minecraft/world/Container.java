// Stand-in for Minecraft 1.20.1's Container: numbered item slots; getItem gives the live stack.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    // getContainerSize
    int m_6643_();

    // getItem
    ItemStack m_8020_(int index);

    // setItem
    void m_6836_(int index, ItemStack stack);

    // removeItemNoUpdate
    ItemStack m_8016_(int index);

    // setChanged
    void m_6596_();
}
