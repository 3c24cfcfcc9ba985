// Stand-in for Minecraft 1.20.1's ResourceManager: finds resources by location.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    // getResourceOrThrow
    Resource m_215593_(ResourceLocation location) throws FileNotFoundException;
}
