// Stand-in for Minecraft 1.20.1's ResourceManagerReloadListener: a reload listener with one callback.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    @Override
    default void reload(ResourceManager resourceManager) {
        m_6213_(resourceManager);
    }

    // onResourceManagerReload
    void m_6213_(ResourceManager resourceManager);
}
