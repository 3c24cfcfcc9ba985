/*
 * Draws colored item stacks in GUIs as a flat generated image. A HEAD hook on renderItem is
 * registered under two method names, each with require = 0 so either may match, and both delegate
 * to one body. That body checks the stack, draws the current frame of its generated texture, and
 * cancels the original draw. Empty stacks, stacks without color data, models for which m_7539_ is
 * true, and stacks with no generated texture fall through to normal rendering.
 */
package welnerio.arlecchino.mixins;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import welnerio.arlecchino.client.ArlecchinoColorData;
import welnerio.arlecchino.client.ArlecchinoItemTextures;

@Mixin(GuiGraphics.class)
public abstract class GuiGraphicsMixin {
    @Inject(
            method = "renderItem(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;IIII)V",
            at = @At("HEAD"),
            cancellable = true,
            require = 0,
            remap = false
    )
    private void arlecchino$renderItemCoreDev(LivingEntity entity, Level level, ItemStack stack, int x, int y, int seed, int guiOffset, CallbackInfo ci) {
        arlecchino$renderItemCore(entity, level, stack, x, y, seed, guiOffset, ci);
    }

    @Inject(
            method = "m_280405_(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;IIII)V",
            at = @At("HEAD"),
            cancellable = true,
            require = 0,
            remap = false
    )
    private void arlecchino$renderItemCoreSrg(LivingEntity entity, Level level, ItemStack stack, int x, int y, int seed, int guiOffset, CallbackInfo ci) {
        arlecchino$renderItemCore(entity, level, stack, x, y, seed, guiOffset, ci);
    }

    private void arlecchino$renderItemCore(LivingEntity entity, Level level, ItemStack stack, int x, int y, int seed, int guiOffset, CallbackInfo ci) {
        if (stack == null || stack.m_41619_()) {
            return;
        }

        if (!ArlecchinoColorData.hasColorData(stack)) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // The model is looked up with the same level, entity and seed the hooked call received, so
        // the m_7539_ test applies to the model that call would draw.
        BakedModel model = minecraft.m_91291_().m_174264_(stack, level, entity, seed);

        if (model != null && model.m_7539_()) {
            return;
        }

        ResourceLocation texture = ArlecchinoItemTextures.getOrCreate(stack);

        if (texture == null) {
            return;
        }

        GuiGraphics self = (GuiGraphics) (Object) this;

        // Frames are stacked vertically, 16 pixels each, so the sheet is 16 wide and 16 *
        // frameCount tall, and the frame starts at v = frame * 16; for example, 4 frames on frame
        // 2 give a 16x64 sheet and v = 32.
        int frameCount = ArlecchinoItemTextures.getFrameCount(texture);
        int frame = ArlecchinoItemTextures.getCurrentFrame(texture);

        int sheetWidth = 16;
        int sheetHeight = 16 * frameCount;
        int v = frame * 16;

        self.m_280163_(
                texture,
                x,
                y,
                0.0F,
                v,
                16,
                16,
                sheetWidth,
                sheetHeight
        );

        // Cancelling stops the original method, so the item is not drawn a second time over the
        // generated image.
        ci.cancel();
    }
}
