// Stand-in for Minecraft 1.20.1's CreativeModeTab: the items shown in one creative tab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public class CreativeModeTab {
    private final List<ItemStack> displayItems = new ArrayList<>();

    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }

    /** Stand-in of CreativeModeTab.Output: what tab contents are added through. */
    public interface Output {
        // accept
        void m_246326_(net.minecraft.world.level.ItemLike item);
    }
}
