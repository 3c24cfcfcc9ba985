// Stand-in for Minecraft 1.20.1's ItemRenderer: flat item models over a pretend block atlas, and the
// drawing of their quads into a vertex buffer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ItemRenderer {
    public static final ResourceLocation ATLAS = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    private static final int ATLAS_SLOTS = 64;
    private final Map<ResourceLocation, TextureAtlasSprite> atlas = new ConcurrentHashMap<>();

    // getModel: one flat quad facing south, 3D in screens for block items
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        // Builds a flat quad from the registry name, unlike Minecraft, which looks up the item's
        // baked model and resolves its overrides.
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        if (id == null) {
            id = new ResourceLocation("minecraft", "air");
        }
        boolean block = stack.m_41720_() instanceof BlockItem;
        TextureAtlasSprite sprite = sprite(new ResourceLocation(id.m_135827_(), (block ? "block/" : "item/") + id.m_135815_()));
        BakedQuad quad = new BakedQuad(flatQuad(sprite), Direction.SOUTH, sprite);
        return new BakedModel() {
            @Override
            public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
                return side == null ? List.of(quad) : List.of();
            }

            @Override
            public boolean m_7539_() {
                return block;
            }
        };
    }

    /** The sprite's 16x16 slot in the pretend atlas, slots given out in order of first use. */
    private TextureAtlasSprite sprite(ResourceLocation name) {
        return atlas.computeIfAbsent(name, key -> {
            int slot = atlas.size();
            float u0 = (float) (slot % ATLAS_SLOTS) / ATLAS_SLOTS;
            float v0 = (float) (slot / ATLAS_SLOTS) / ATLAS_SLOTS;
            return new TextureAtlasSprite(new SpriteContents(key), u0, u0 + 1.0F / ATLAS_SLOTS, v0, v0 + 1.0F / ATLAS_SLOTS);
        });
    }

    /** The south face of a one-block square at z 8.5/16: corners top-left, bottom-left, bottom-right, top-right. */
    private static int[] flatQuad(TextureAtlasSprite sprite) {
        float[][] corners = {{0, 1, sprite.m_118409_(), sprite.m_118411_()}, {0, 0, sprite.m_118409_(), sprite.m_118412_()},
                {1, 0, sprite.m_118410_(), sprite.m_118412_()}, {1, 1, sprite.m_118410_(), sprite.m_118411_()}};
        int[] vertices = new int[32];
        for (int i = 0; i < 4; i++) {
            float[] corner = corners[i];
            int[] vertex = {Float.floatToRawIntBits(corner[0]), Float.floatToRawIntBits(corner[1]), Float.floatToRawIntBits(8.5F / 16.0F),
                    -1, Float.floatToRawIntBits(corner[2]), Float.floatToRawIntBits(corner[3]), 0, 127 << 16};
            System.arraycopy(vertex, 0, vertices, i * 8, 8);
        }
        return vertices;
    }

    // render
    public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, int packedOverlay, BakedModel model) {
        if (!stack.m_41619_()) {
            // Always the text type on the block atlas, with no display transform or glint, unlike
            // Minecraft, which applies the model's transform for the context and picks the render
            // type per item.
            VertexConsumer consumer = buffer.m_6299_(RenderType.m_110497_(ATLAS));
            this.m_115189_(model, stack, packedLight, packedOverlay, poseStack, consumer);
        }
    }

    // renderModelLists: each face's quads, then the unculled ones
    public void m_115189_(BakedModel model, ItemStack stack, int packedLight, int packedOverlay, PoseStack poseStack,
            VertexConsumer consumer) {
        for (Direction side : Direction.values()) {
            renderQuadList(model.m_213637_(null, side, RandomSource.m_216335_(42L)), packedLight, packedOverlay, poseStack, consumer);
        }
        renderQuadList(model.m_213637_(null, null, RandomSource.m_216335_(42L)), packedLight, packedOverlay, poseStack, consumer);
    }

    private static void renderQuadList(List<BakedQuad> quads, int packedLight, int packedOverlay, PoseStack poseStack,
            VertexConsumer consumer) {
        for (BakedQuad quad : quads) {
            // Always white, unlike Minecraft, which tints quads with the item's colour handler.
            consumer.m_85987_(poseStack.m_85850_(), quad, 1.0F, 1.0F, 1.0F, packedLight, packedOverlay);
        }
    }
}
