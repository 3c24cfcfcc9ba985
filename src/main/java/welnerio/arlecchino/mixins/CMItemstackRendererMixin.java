/*
 * Retextures items drawn by the CMItemstackRenderer target. The HEAD hook stores the stack being
 * rendered in a thread-local. Both @ModifyArg hooks send each texture passed to armorCutoutNoCull
 * or entityCutoutNoCull through a shared lookup that reads that stack, and the RETURN hook clears
 * it. The stack must be set before those render-type calls run and removed afterward, or a later
 * call on the same thread would read a stale stack. @Pseudo lets the mixin load even when the
 * target class is absent.
 */
package welnerio.arlecchino.mixins;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import welnerio.arlecchino.client.ArlecchinoColorData;
import welnerio.arlecchino.client.ArlecchinoItemTextures;

@Pseudo
@Mixin(targets = "com.github.L_Ender.cataclysm.client.render.CMItemstackRenderer", remap = false)
public abstract class CMItemstackRendererMixin {
    /**
     * The value is per thread, so renders on separate threads never see each other's stack; it is
     * null whenever no renderByItem call is running on the thread.
     */
    @Unique
    private static final ThreadLocal<ItemStack> arlecchino$currentStack = new ThreadLocal<>();

    @Inject(
            method = "renderByItem",
            at = @At("HEAD"),
            require = 0
    )
    private void arlecchino$beginRenderByItem(
            ItemStack stack,
            ItemDisplayContext ctx,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            int packedOverlay,
            CallbackInfo ci
    ) {
        // Stored before the checks below so the texture lookup sees this stack even when it is
        // empty or uncolored, and returns the original texture instead of acting on a previous
        // stack.
        arlecchino$currentStack.set(stack);

        if (stack == null || stack.m_41619_()) return;
        if (!ArlecchinoColorData.hasColorData(stack)) return;

        // Logs each colored stack that reaches the renderer.
        System.out.println("[Arlecchino/CATACLYSM] renderByItem HIT | stack=" + stack + " | item=" + stack.m_41720_());
    }

    @Inject(
            method = "renderByItem",
            at = @At("RETURN")
    )
    private void arlecchino$endRenderByItem(
            ItemStack stack,
            ItemDisplayContext ctx,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            int packedOverlay,
            CallbackInfo ci
    ) {
        // Removing the value leaves the thread holding nothing between renders, so the stack is
        // not kept reachable from the thread.
        arlecchino$currentStack.remove();
    }

    @ModifyArg(
            method = "renderByItem",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/RenderType;armorCutoutNoCull(Lnet/minecraft/resources/ResourceLocation;)Lnet/minecraft/client/renderer/RenderType;"
            ),
            index = 0
    )
    private ResourceLocation arlecchino$replaceArmorCutoutTexture(ResourceLocation original) {
        return arlecchino$replaceTexture(original);
    }

    @ModifyArg(
            method = "renderByItem",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/RenderType;entityCutoutNoCull(Lnet/minecraft/resources/ResourceLocation;)Lnet/minecraft/client/renderer/RenderType;"
            ),
            index = 0
    )
    private ResourceLocation arlecchino$replaceEntityCutoutTexture(ResourceLocation original) {
        return arlecchino$replaceTexture(original);
    }

    @Unique
    private ResourceLocation arlecchino$replaceTexture(ResourceLocation original) {
        ItemStack stack = arlecchino$currentStack.get();

        if (stack == null || stack.m_41619_()) {
            return original;
        }

        if (!ArlecchinoColorData.hasColorData(stack)) {
            return original;
        }

        ResourceLocation replacement = ArlecchinoItemTextures.getOrCreateForTexture(stack, original);

        if (replacement == null) {
            return original;
        }

        return replacement;
    }
}
