/*
 * Rewrites the armor texture path Forge computes. After getArmorTexture returns, a non-empty path
 * is parsed into a ResourceLocation and recorded for the stack with ArlecchinoObservedTextures.
 * For stacks with color data, the path is replaced by the location ArlecchinoArmorTextures gives
 * for that base texture and stack.
 */
package welnerio.arlecchino.mixins;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import welnerio.arlecchino.client.ArlecchinoArmorTextures;
import welnerio.arlecchino.client.ArlecchinoColorData;
import welnerio.arlecchino.client.ArlecchinoObservedTextures;

@Mixin(ForgeHooksClient.class)
public abstract class ForgeHooksClientMixin {
    @Inject(method = "getArmorTexture", at = @At("RETURN"), cancellable = true, remap = false)
    private static void arlecchino$getArmorTexture(Entity entity, ItemStack stack, String texture, EquipmentSlot slot,
            String type, CallbackInfoReturnable<String> cir) {
        String returned = cir.getReturnValue();

        if (returned == null || returned.isEmpty()) {
            return;
        }

        ResourceLocation base;
        // A path the ResourceLocation constructor rejects leaves Forge's result unchanged instead
        // of letting the exception escape into rendering.
        try {
            base = new ResourceLocation(returned);
        } catch (Exception e) {
            return;
        }

        // Observation runs before the color-data check, so every parsed armor texture is recorded,
        // whether the stack is colored or not.
        ArlecchinoObservedTextures.observe(stack, base);

        if (!ArlecchinoColorData.hasColorData(stack)) {
            return;
        }

        ResourceLocation replacement = ArlecchinoArmorTextures.getOrCreate(base, stack);

        cir.setReturnValue(replacement.toString());
    }
}
