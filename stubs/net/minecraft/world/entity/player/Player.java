// Stand-in for Minecraft 1.20.1's Player: an inventory, its own inventory menu and the open menu.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    // inventoryMenu
    public final InventoryMenu f_36095_ = new InventoryMenu(inventory);
    // containerMenu
    public AbstractContainerMenu f_36096_ = f_36095_;

    protected Player(Level level) {
        super(level);
    }

    // getInventory
    public Inventory m_150109_() {
        return inventory;
    }

    /**
     * Only the main hand is read here; Minecraft also returns the offhand and worn armor.
     */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : ItemStack.f_41583_;
    }
}
