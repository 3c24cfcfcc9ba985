// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: slots, shift-click moves, and the server menu's sync to the client's.
package net.minecraft.world.inventory;

import java.util.function.Consumer;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    // slots
    public final NonNullList<Slot> f_38839_ = new NonNullList<>();
    // containerId
    public final int f_38840_;
    private final MenuType<?> menuType;
    /** Set on a server menu: sends its slot contents to the client. */
    public Consumer<AbstractContainerMenu> synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    // addSlot
    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    // broadcastChanges
    public void m_38946_() {
        if (synchronizer != null) {
            synchronizer.accept(this);
        }
    }

    // stillValid
    public abstract boolean m_6875_(Player player);

    // quickMoveStack
    public abstract ItemStack m_7648_(Player player, int index);

    // removed
    public void m_6877_(Player player) {
    }

    /** Shift-click: repeats quickMoveStack while it moves something, as the game does. */
    public void quickMove(Player player, int index) {
        for (ItemStack moved = m_7648_(player, index); !moved.m_41619_() && ItemStack.m_150942_(f_38839_.get(index).m_7993_(), moved);) {
            moved = m_7648_(player, index);
        }
    }

    // moveItemStackTo: fills matching stacks first, then empty slots, from start or from end
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean backwards) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            if (pass == 0 && !stack.m_41753_()) {
                continue;
            }
            for (int step = 0; step < end - start && !stack.m_41619_(); step++) {
                Slot slot = f_38839_.get(backwards ? end - 1 - step : start + step);
                ItemStack here = slot.m_7993_();
                if (pass == 0 && !here.m_41619_() && ItemStack.m_150942_(stack, here)) {
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    int amount = Math.min(stack.m_41613_(), max - here.m_41613_());
                    if (amount > 0) {
                        here.m_41764_(here.m_41613_() + amount);
                        stack.m_41774_(amount);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && here.m_41619_() && slot.m_5857_(stack)) {
                    int amount = Math.min(stack.m_41613_(), Math.min(slot.m_6641_(), stack.m_41741_()));
                    ItemStack placed = stack.m_41777_();
                    placed.m_41764_(amount);
                    stack.m_41774_(amount);
                    slot.m_5852_(placed);
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    // clearContainer: gives the container's items back to the player on the server
    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            Inventory inventory = player.m_150109_();
            // Only a server player gets items back, always into the inventory; Minecraft's version
            // drops them for a dead or disconnected player.
            if (inventory.f_35978_ instanceof ServerPlayer) {
                inventory.m_150079_(container.m_8016_(i));
            }
        }
    }
}
