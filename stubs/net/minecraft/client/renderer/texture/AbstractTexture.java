// Stand-in for Minecraft 1.20.1's AbstractTexture: a texture the TextureManager keeps.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
