// Stand-in for the Cataclysm mod's CMItemstackRenderer: draws an item as a flat quad with its armor
// texture and again with its item texture.
package com.github.L_Ender.cataclysm.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class CMItemstackRenderer {
    public void renderByItem(ItemStack stack, ItemDisplayContext ctx, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight, int packedOverlay) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        if (id != null) {
            ResourceLocation armor = new ResourceLocation(id.m_135827_(), "textures/models/armor/" + id.m_135815_() + ".png");
            ResourceLocation item = new ResourceLocation(id.m_135827_(), "textures/item/" + id.m_135815_() + ".png");
            quad(buffer.m_6299_(RenderType.armorCutoutNoCull(armor)), poseStack, packedLight, packedOverlay);
            quad(buffer.m_6299_(RenderType.entityCutoutNoCull(item)), poseStack, packedLight, packedOverlay);
        }
    }

    /** A unit square facing south over the whole texture. */
    private static void quad(VertexConsumer consumer, PoseStack poseStack, int packedLight, int packedOverlay) {
        PoseStack.Pose pose = poseStack.m_85850_();
        float[][] corners = {{0, 1}, {0, 0}, {1, 0}, {1, 1}};
        for (float[] corner : corners) {
            consumer.m_252986_(pose.m_252922_(), corner[0], corner[1], 0.5F).m_6122_(255, 255, 255, 255)
                    .m_7421_(corner[0], 1.0F - corner[1]).m_86008_(packedOverlay).m_85969_(packedLight)
                    .m_252939_(pose.m_252943_(), 0.0F, 0.0F, 1.0F).m_5752_();
        }
    }
}
