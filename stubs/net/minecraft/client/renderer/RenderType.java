// Stand-in for Minecraft 1.20.1's RenderType: how vertices are drawn, here its kind and its texture.
package net.minecraft.client.renderer;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public final class RenderType {
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    // text
    public static RenderType m_110497_(ResourceLocation texture) {
        return new RenderType("text", texture);
    }

    public static RenderType armorCutoutNoCull(ResourceLocation texture) {
        return new RenderType("armor_cutout_no_cull", texture);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    /**
     * Equal by kind and texture, whereas Minecraft memoises each factory per texture and compares
     * instances.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof RenderType type && name.equals(type.name) && texture.equals(type.texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }

    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
