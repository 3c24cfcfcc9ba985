// Stand-in for Forge 47's ForgeHooksClient: the armor texture lookup that armor layers ask.
package net.minecraftforge.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public final class ForgeHooksClient {
    private ForgeHooksClient() {
    }

    /** No item here overrides its armor texture, so the default path is the answer. */
    public static String getArmorTexture(Entity entity, ItemStack armor, String defaultTexture, EquipmentSlot slot, String type) {
        return defaultTexture;
    }
}
