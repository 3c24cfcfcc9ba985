// Stand-in for Minecraft 1.20.1's VertexConsumer: takes vertices one element at a time; the default
// methods forward to the plain ones as the game's do.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Vec3i;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    // vertex
    VertexConsumer m_5483_(double x, double y, double z);

    // color
    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    // uv
    VertexConsumer m_7421_(float u, float v);

    // overlayCoords
    VertexConsumer m_7122_(int u, int v);

    // uv2
    VertexConsumer m_7120_(int u, int v);

    // normal
    VertexConsumer m_5601_(float x, float y, float z);

    // endVertex
    void m_5752_();

    // defaultColor
    void m_7404_(int red, int green, int blue, int alpha);

    // unsetDefaultColor
    void m_141991_();

    // color
    default VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return m_6122_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    // color, from packed ARGB
    default VertexConsumer m_193479_(int color) {
        return m_6122_(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, color >>> 24);
    }

    // uv2
    default VertexConsumer m_85969_(int packedLight) {
        return m_7120_(packedLight & 0xFFFF, packedLight >> 16 & 0xFFFF);
    }

    // overlayCoords
    default VertexConsumer m_86008_(int packedOverlay) {
        return m_7122_(packedOverlay & 0xFFFF, packedOverlay >> 16 & 0xFFFF);
    }

    // putBulkData: each vertex of the quad, placed by the pose, in the given colour
    default void m_85987_(PoseStack.Pose pose, BakedQuad quad, float red, float green, float blue, int packedLight, int packedOverlay) {
        int[] data = quad.m_111303_();
        Vec3i face = quad.m_111306_().m_122436_();
        Vector3f normal = pose.m_252943_().transform(new Vector3f(face.m_123341_(), face.m_123342_(), face.m_123343_()));
        for (int i = 0; i + 8 <= data.length; i += 8) {
            Vector4f position = pose.m_252922_().transform(new Vector4f(Float.intBitsToFloat(data[i]),
                    Float.intBitsToFloat(data[i + 1]), Float.intBitsToFloat(data[i + 2]), 1.0F));
            m_5483_(position.x(), position.y(), position.z());
            m_85950_(red, green, blue, 1.0F);
            m_7421_(Float.intBitsToFloat(data[i + 4]), Float.intBitsToFloat(data[i + 5]));
            m_86008_(packedOverlay);
            m_85969_(packedLight);
            m_5601_(normal.x(), normal.y(), normal.z());
            m_5752_();
        }
    }

    // vertex
    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f position = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return m_5483_(position.x(), position.y(), position.z());
    }

    // normal
    default VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
        Vector3f normal = matrix.transform(new Vector3f(x, y, z));
        return m_5601_(normal.x(), normal.y(), normal.z());
    }
}
