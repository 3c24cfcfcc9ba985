/*
 * Replaces ItemRenderer's model-list draw for colored stacks. A @Redirect on the renderModelLists
 * call inside render is registered under two method names with require = 0. It forwards empty or
 * uncolored stacks to the original call and otherwise redraws every quad itself. Each quad's atlas
 * sprite is mapped back to its source texture path and swapped for a generated texture from
 * ArlecchinoItemTextures. Its four vertices are then re-emitted with UVs rescaled from the atlas
 * region to the whole generated image, offset to the current animation frame.
 */
package welnerio.arlecchino.mixins;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import welnerio.arlecchino.client.ArlecchinoColorData;
import welnerio.arlecchino.client.ArlecchinoItemTextures;

@Mixin(ItemRenderer.class)
public abstract class ItemRendererMixin {
    /**
     * A redirect handler receives the target call's receiver and arguments, followed by the
     * enclosing render method's arguments; that is why stack, pose stack, light, overlay and model
     * appear twice, and why the buffer source is available here.
     */
    @Redirect(
            method = "render(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;ZLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;IILnet/minecraft/client/resources/model/BakedModel;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/entity/ItemRenderer;renderModelLists(Lnet/minecraft/client/resources/model/BakedModel;Lnet/minecraft/world/item/ItemStack;IILcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;)V"
            ),
            require = 0,
            remap = false
    )
    private void arlecchino$redirectRenderModelListsDev(ItemRenderer renderer, BakedModel model, ItemStack stack,
            int packedLight, int packedOverlay, PoseStack poseStack, VertexConsumer vertexConsumer, ItemStack stack2,
            ItemDisplayContext ctx, boolean leftHand, PoseStack poseStack2, MultiBufferSource buffer,
            int packedLight2, int packedOverlay2, BakedModel model2) {
        arlecchino$redirectRenderModelListsCommon(renderer, model, stack, packedLight, packedOverlay, poseStack,
                vertexConsumer, stack2, ctx, leftHand, poseStack2, buffer, packedLight2, packedOverlay2, model2);
    }

    /**
     * The same redirect, keyed to the other method and target names; sharing one common body keeps
     * both paths identical.
     */
    @Redirect(
            method = "m_115143_(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;ZLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;IILnet/minecraft/client/resources/model/BakedModel;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/entity/ItemRenderer;m_115189_(Lnet/minecraft/client/resources/model/BakedModel;Lnet/minecraft/world/item/ItemStack;IILcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;)V",
                    remap = false
            ),
            require = 0,
            remap = false
    )
    private void arlecchino$redirectRenderModelListsSrg(ItemRenderer renderer, BakedModel model, ItemStack stack,
            int packedLight, int packedOverlay, PoseStack poseStack, VertexConsumer vertexConsumer, ItemStack stack2,
            ItemDisplayContext ctx, boolean leftHand, PoseStack poseStack2, MultiBufferSource buffer,
            int packedLight2, int packedOverlay2, BakedModel model2) {
        arlecchino$redirectRenderModelListsCommon(renderer, model, stack, packedLight, packedOverlay, poseStack,
                vertexConsumer, stack2, ctx, leftHand, poseStack2, buffer, packedLight2, packedOverlay2, model2);
    }

    private void arlecchino$redirectRenderModelListsCommon(ItemRenderer renderer, BakedModel model, ItemStack stack,
            int packedLight, int packedOverlay, PoseStack poseStack, VertexConsumer vertexConsumer, ItemStack stack2,
            ItemDisplayContext ctx, boolean leftHand, PoseStack poseStack2, MultiBufferSource buffer,
            int packedLight2, int packedOverlay2, BakedModel model2) {
        if (stack == null || stack.m_41619_()) {
            // The original call is made with the redirected arguments, so rendering of stacks
            // without color data is unchanged.
            renderer.m_115189_(model, stack, packedLight, packedOverlay, poseStack, vertexConsumer);
            return;
        }

        if (!ArlecchinoColorData.hasColorData(stack)) {
            renderer.m_115189_(model, stack, packedLight, packedOverlay, poseStack, vertexConsumer);
            return;
        }

        // Uses the enclosing render's buffer source rather than the given consumer, because each
        // quad may need a buffer bound to a different texture.
        renderColoredModel(model, stack, packedLight, packedOverlay, poseStack, buffer);
    }

    private void renderColoredModel(BakedModel model, ItemStack stack, int packedLight, int packedOverlay,
            PoseStack poseStack, MultiBufferSource buffer) {
        // Unculled quads come from the null direction, then each face; each call gets a source
        // seeded 42, as vanilla does, so weighted models pick the same variant every frame.
        renderQuadList(model.m_213637_(null, null, RandomSource.m_216335_(42L)), stack, packedLight, packedOverlay,
                poseStack, buffer);

        // Direction.values() yields all six faces, so each face's list is drawn after the unculled
        // one.
        for (Direction direction : Direction.values()) {
            renderQuadList(model.m_213637_(null, direction, RandomSource.m_216335_(42L)), stack, packedLight,
                    packedOverlay, poseStack, buffer);
        }
    }

    private void renderQuadList(List<BakedQuad> quads, ItemStack stack, int packedLight, int packedOverlay,
            PoseStack poseStack, MultiBufferSource buffer) {
        // A quad whose sprite, sprite location or generated texture is null is skipped, so it is
        // not drawn at all for a colored stack.
        for (BakedQuad quad : quads) {
            TextureAtlasSprite sprite = quad.m_173410_();

            if (sprite == null) {
                continue;
            }

            ResourceLocation stitchedSprite = sprite.m_245424_().m_246162_();

            if (stitchedSprite == null) {
                continue;
            }

            // Turns the atlas sprite name into its texture file path by keeping the namespace and
            // wrapping the path as textures/<path>.png; for example, arlecchino:item/chroma
            // becomes arlecchino:textures/item/chroma.png.
            ResourceLocation originalTexture = new ResourceLocation(
                    stitchedSprite.m_135827_(),
                    "textures/" + stitchedSprite.m_135815_() + ".png"
            );

            ResourceLocation generatedTexture = ArlecchinoItemTextures.getOrCreateForTexture(stack, originalTexture);

            if (generatedTexture == null) {
                continue;
            }

            renderQuadWithGeneratedTexture(quad, sprite, generatedTexture, poseStack, buffer, packedLight,
                    packedOverlay);
        }
    }

    private void renderQuadWithGeneratedTexture(BakedQuad quad, TextureAtlasSprite sprite,
            ResourceLocation generatedTexture, PoseStack poseStack, MultiBufferSource buffer, int packedLight,
            int packedOverlay) {
        int[] vertices = quad.m_111303_();

        // Baked quad vertex layout, per vertex:
        // X, Y, Z, color, U, V, light, normal
        if (vertices.length < 32) {
            // Fewer than 32 ints cannot hold four vertices of eight ints each, so the quad is
            // dropped rather than read past the array's end.
            return;
        }

        // The stride is taken from the array length, so each vertex still reads its position at
        // offsets 0 to 2 and its UV at offsets 4 and 5 of its own slice.
        int vertexSize = vertices.length / 4;

        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();

        // m_110497_ builds a render type from the generated texture, and the buffer source is
        // asked for a consumer for that type once per quad, so quads with different textures go to
        // different buffers.
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110497_(generatedTexture));

        // All four vertices use the quad's face vector as their normal; any normal stored in the
        // vertex data is ignored.
        Vec3i face = quad.m_111306_().m_122436_();

        for (int vertex = 0; vertex < 4; vertex++) {
            int offset = vertex * vertexSize;

            float x = Float.intBitsToFloat(vertices[offset]);
            float y = Float.intBitsToFloat(vertices[offset + 1]);
            float z = Float.intBitsToFloat(vertices[offset + 2]);

            float originalU = Float.intBitsToFloat(vertices[offset + 4]);
            float originalV = Float.intBitsToFloat(vertices[offset + 5]);

            // The stored UVs point into the atlas, so they are mapped to 0..1 across the sprite's
            // own region, which spans the whole generated image.
            float u = normalizeU(sprite, originalU);
            float v = normalizeV(sprite, originalV);

            // Frame count and current frame are read from ArlecchinoItemTextures for each vertex.
            int frameCount = ArlecchinoItemTextures.getFrameCount(generatedTexture);

            if (frameCount > 1) {
                // Example: with 4 frames, frame 1 and a normalized v of 0.5, v becomes (1 + 0.5) /
                // 4 = 0.375, which falls inside the second quarter of the sheet.
                int frame = ArlecchinoItemTextures.getCurrentFrame(generatedTexture);

                // Add the actual animation frame on top of the normalized source-sprite V.
                // This keeps the original face/model UV layout while sampling the correct animated frame.
                v = (frame + v) / frameCount;
            }

            // Light and overlay come from the caller rather than being forced to full brightness.
            consumer.m_252986_(pose, x, y, z)
                    .m_6122_(255, 255, 255, 255)
                    .m_7421_(u, v)
                    .m_86008_(packedOverlay)
                    .m_85969_(packedLight)
                    .m_252939_(normalMatrix, face.m_123341_(), face.m_123342_(), face.m_123343_())
                    .m_5752_();
        }
    }

    /**
     * Example: a sprite spanning u 0.25 to 0.5 and an atlas u of 0.375 give (0.375 - 0.25) / 0.25
     * = 0.5. A zero-width span returns 0 rather than dividing by zero, and the result is clamped
     * so values just outside the region stay within 0..1.
     */
    private float normalizeU(TextureAtlasSprite sprite, float u) {
        float min = sprite.m_118409_();
        float max = sprite.m_118410_();

        float span = max - min;

        if (span == 0.0F) {
            return 0.0F;
        }

        return clamp01((u - min) / span);
    }

    /**
     * Applies the same mapping to V, giving the position within one frame that the frame offset is
     * later added to.
     */
    private float normalizeV(TextureAtlasSprite sprite, float v) {
        float min = sprite.m_118411_();
        float max = sprite.m_118412_();

        float span = max - min;

        if (span == 0.0F) {
            return 0.0F;
        }

        return clamp01((v - min) / span);
    }

    /**
     * Clamps to the range 0 to 1; NaN fails both comparisons and is returned unchanged.
     */
    private float clamp01(float value) {
        if (value < 0.0F) {
            return 0.0F;
        }

        if (value > 1.0F) {
            return 1.0F;
        }

        return value;
    }
}
