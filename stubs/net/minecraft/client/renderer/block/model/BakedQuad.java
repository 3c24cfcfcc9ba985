// Stand-in for Minecraft 1.20.1's BakedQuad: four vertices of 8 ints (x, y, z, color, u, v, light,
// normal), the face it looks to and its sprite.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class BakedQuad {
    private final int[] vertices;
    private final Direction direction;
    private final TextureAtlasSprite sprite;

    public BakedQuad(int[] vertices, Direction direction, TextureAtlasSprite sprite) {
        this.vertices = vertices;
        this.direction = direction;
        this.sprite = sprite;
    }

    // getVertices
    public int[] m_111303_() {
        return vertices;
    }

    // getDirection
    public Direction m_111306_() {
        return direction;
    }

    // getSprite
    public TextureAtlasSprite m_173410_() {
        return sprite;
    }
}
