// Stand-in for Minecraft 1.20.1's MappedRegistry: the registry that holds the entries in order.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        }
        byId.put(id, value);
        byValue.put(value, id);
        if (value instanceof Bound bound) {
            bound.bind(ResourceKey.create(key, id));
        }
        return value;
    }

    /**
     * Unknown values and ids give null here, even in the item registry, where the game's defaulted
     * registry gives air and its key instead.
     */
    @Override
    public ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    @Override
    public T m_7745_(ResourceLocation id) {
        return byId.get(id);
    }

    public List<T> values() {
        return new ArrayList<>(byId.values());
    }

    /** Values that keep their own registry holder, as items do. */
    public interface Bound {
        void bind(ResourceKey<?> key);
    }
}
