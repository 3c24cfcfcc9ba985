/*
 * Wraps a MultiBufferSource so that every VertexConsumer it hands out is an
 * ArlecchinoTintedVertexConsumer bound to one ItemStack; it can be passed wherever the parent was
 * expected.
 */
package welnerio.arlecchino.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemStack;

public class ArlecchinoTintedBufferSource implements MultiBufferSource {
    private final MultiBufferSource parent;
    private final ItemStack stack;

    public ArlecchinoTintedBufferSource(MultiBufferSource parent, ItemStack stack) {
        this.parent = parent;
        this.stack = stack;
    }

    @Override
    public VertexConsumer m_6299_(RenderType renderType) {
        // A new wrapper is created on each call, around whatever buffer the parent returns for
        // that render type.
        return new ArlecchinoTintedVertexConsumer(parent.m_6299_(renderType), stack);
    }
}
