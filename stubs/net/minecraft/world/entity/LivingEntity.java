// Stand-in for Minecraft 1.20.1's LivingEntity: an entity with equipment.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(Level level) {
        super(level);
    }

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);

    // getMainHandItem
    public ItemStack m_21205_() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }
}
