// Stand-in for Minecraft 1.20.1's Inventory: 36 slots, 0-8 the hotbar, and the selected hotbar slot.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    // player
    public final Player f_35978_;
    // selected
    public int f_35977_;

    public Inventory(Player player) {
        super(36);
        this.f_35978_ = player;
    }

    public ItemStack getSelected() {
        return m_8020_(f_35977_);
    }

    /** Merges into matching stacks first, then fills empty slots; what does not fit stays in the stack. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < m_6643_() && !stack.m_41619_(); i++) {
                ItemStack here = m_8020_(i);
                if (pass == 0 && !here.m_41619_() && here.m_41753_() && ItemStack.m_150942_(here, stack)) {
                    int moved = Math.min(stack.m_41613_(), here.m_41741_() - here.m_41613_());
                    here.m_41764_(here.m_41613_() + moved);
                    stack.m_41774_(moved);
                } else if (pass == 1 && here.m_41619_()) {
                    m_6836_(i, stack.m_41777_());
                    stack.m_41764_(0);
                }
            }
        }
        return stack.m_41619_();
    }

    // placeItemBackInInventory
    public void m_150079_(ItemStack stack) {
        // Leftovers stay in the stack; Minecraft drops them at the player.
        add(stack);
    }
}
