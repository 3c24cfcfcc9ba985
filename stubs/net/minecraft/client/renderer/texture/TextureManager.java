// Stand-in for Minecraft 1.20.1's TextureManager: registered textures by location, else the resource.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new ConcurrentHashMap<>();
    private final ResourceManager resourceManager;

    public TextureManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    // register
    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        byPath.put(location, texture);
    }

    // release
    public void m_118513_(ResourceLocation location) {
        byPath.remove(location);
    }

    /** The image a texture draws: the registered one, else the PNG resource there, else null. */
    public NativeImage getImage(ResourceLocation location) {
        if (byPath.get(location) instanceof DynamicTexture texture) {
            return texture.getPixels();
        }
        try (InputStream input = resourceManager.m_215593_(location).m_215507_()) {
            return NativeImage.m_85058_(input);
        } catch (Exception e) {
            return null;
        }
    }
}
