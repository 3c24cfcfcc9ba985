/*
 * Wraps another vertex consumer and forwards every call to it, recolouring only the calls that
 * carry a colour. The four colour-carrying overrides (int RGBA, float RGBA, packed ARGB int, and
 * quad with float RGB) convert their input to 0–255 channels, pass red, green and blue through
 * applyTint, and hand the result to the parent; alpha is never tinted. applyTint reads the colour
 * changes stored on the item stack and runs them through ArlecchinoColorTransform. If no change
 * alters the colour, it multiplies by the last change's destination colour instead.
 */
package welnerio.arlecchino.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ArlecchinoTintedVertexConsumer implements VertexConsumer {
    private final VertexConsumer parent;
    /**
     * Source of the colour changes; a null, empty or data-less stack makes applyTint return the
     * channels unchanged.
     */
    private final ItemStack stack;

    public ArlecchinoTintedVertexConsumer(VertexConsumer parent, ItemStack stack) {
        this.parent = parent;
        this.stack = stack;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        parent.m_5483_(x, y, z);
        // Returning this rather than the parent's result keeps chained calls on the wrapper, so
        // later colour calls in the same chain are still tinted.
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        // Only RGB goes through the tint; alpha is forwarded as given.
        int[] tinted = applyTint(red, green, blue);
        parent.m_6122_(tinted[0], tinted[1], tinted[2], alpha);
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        parent.m_7421_(u, v);
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        parent.m_7122_(u, v);
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        parent.m_7120_(u, v);
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        parent.m_5601_(x, y, z);
        return this;
    }

    @Override
    public void m_5752_() {
        parent.m_5752_();
    }

    @Override
    public void m_7404_(int red, int green, int blue, int alpha) {
        int[] tinted = applyTint(red, green, blue);
        parent.m_7404_(tinted[0], tinted[1], tinted[2], alpha);
    }

    @Override
    public void m_141991_() {
        parent.m_141991_();
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        parent.m_252986_(matrix, x, y, z);
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        // Floats are scaled to 0–255, truncated and clamped, e.g. 0.5 becomes 127 and 1.2 becomes
        // 306, then 255.
        int r = clamp255((int) (red * 255.0F));
        int g = clamp255((int) (green * 255.0F));
        int b = clamp255((int) (blue * 255.0F));
        int a = clamp255((int) (alpha * 255.0F));

        int[] tinted = applyTint(r, g, b);
        // Dividing back by 255 completes a lossy round trip: an untinted 0.5 arrives at the parent
        // as 127/255, about 0.498.
        parent.m_85950_(
                tinted[0] / 255.0F,
                tinted[1] / 255.0F,
                tinted[2] / 255.0F,
                a / 255.0F
        );
        return this;
    }

    @Override
    public VertexConsumer m_193479_(int color) {
        // Unpacks ARGB, e.g. 0x80FF4020 gives a=0x80, r=0xFF, g=0x40, b=0x20; the masks drop the
        // sign bits that >> copies in for negative ints.
        int a = (color >> 24) & 0xFF;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        int[] tinted = applyTint(r, g, b);
        // Repacks with the original alpha byte, so only the three colour bytes can change.
        int newColor = (a << 24) | (tinted[0] << 16) | (tinted[1] << 8) | tinted[2];
        parent.m_193479_(newColor);
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int packedLight) {
        parent.m_85969_(packedLight);
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int packedOverlay) {
        parent.m_86008_(packedOverlay);
        return this;
    }

    @Override
    public VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
        parent.m_252939_(matrix, x, y, z);
        return this;
    }

    @Override
    public void m_85987_(
            PoseStack.Pose pose,
            BakedQuad quad,
            float red,
            float green,
            float blue,
            int packedLight,
            int packedOverlay
    ) {
        // This call carries no alpha, so only the three colour channels go through the 0–255 round
        // trip.
        int r = clamp255((int) (red * 255.0F));
        int g = clamp255((int) (green * 255.0F));
        int b = clamp255((int) (blue * 255.0F));

        int[] tinted = applyTint(r, g, b);

        parent.m_85987_(
                pose,
                quad,
                tinted[0] / 255.0F,
                tinted[1] / 255.0F,
                tinted[2] / 255.0F,
                packedLight,
                packedOverlay
        );
    }

    private int[] applyTint(int r, int g, int b) {
        // Each early exit returns a new array, so callers may change the result without touching
        // their inputs.
        if (stack == null || stack.m_41619_() || !ArlecchinoColorData.hasColorData(stack)) {
            return new int[]{r, g, b};
        }

        List<ArlecchinoColorData.ColorChange> changes =
                ArlecchinoColorData.getColorChanges(stack);

        if (changes.isEmpty()) {
            return new int[]{r, g, b};
        }

        int[] tinted = ArlecchinoColorTransform.applyChangesForItemIcon(r, g, b, changes);

        // Any differing channel counts as a match; a change that maps a colour exactly onto itself
        // is handled like no match and falls through to the multiply below.
        if (tinted[0] != r || tinted[1] != g || tinted[2] != b) {
            return tinted;
        }

        // Nothing matched: multiply by the last change's destination colour instead
        ArlecchinoColorData.ColorChange lastChange = changes.get(changes.size() - 1);
        // The first destination cell's colour wins when cells exist; otherwise the change's single
        // output colour is used.
        int dest = lastChange.getDestinationCells().isEmpty()
                ? lastChange.getOutputColor()
                : lastChange.getDestinationCells().get(0).getColor();

        // Only the RGB bytes of dest are used; its top byte is ignored. Example: dest 0x0000FF
        // gives factors 0, 0, 1, so white (255,255,255) becomes (0,0,255).
        float tr = ((dest >> 16) & 0xFF) / 255.0F;
        float tg = ((dest >> 8) & 0xFF) / 255.0F;
        float tb = (dest & 0xFF) / 255.0F;

        // Each factor is at most 1, so products never exceed the input; truncation rounds down,
        // e.g. 200×0.5 = 100.
        return new int[]{
                clamp255((int) (r * tr)),
                clamp255((int) (g * tg)),
                clamp255((int) (b * tb))
        };
    }

    /**
     * Pins a channel to 0–255 so the packed ARGB in m_193479_ cannot overflow into a neighbouring
     * byte.
     */
    private int clamp255(int value) {
        if (value < 0) {
            return 0;
        }
        if (value > 255) {
            return 255;
        }
        return value;
    }
}
