/*
 * Remembers, per item, the texture locations reported through observe, so ArlecchinoItemTextures
 * can try them as extra candidates. Duplicates are ignored, and nothing is removed from the map
 * here.
 */
package welnerio.arlecchino.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class ArlecchinoObservedTextures {
    // Observed texture locations, keyed by item registry id.
    private static final Map<String, List<ResourceLocation>> OBSERVED =
            new ConcurrentHashMap<>();

    private ArlecchinoObservedTextures() {}

    public static void observe(ItemStack stack, ResourceLocation texture) {
        if (stack == null || stack.m_41619_() || texture == null) {
            return;
        }

        // The key is the string from this chain on the stack's item; getObserved builds it the
        // same way, so the two chains must stay in step.
        String key = stack.m_41720_().m_204114_().m_205785_().m_135782_().toString();
        List<ResourceLocation> textures = OBSERVED.computeIfAbsent(key, ignored -> new ArrayList<>());
        if (!textures.contains(texture)) {
            textures.add(texture);
        }
    }

    public static List<ResourceLocation> getObserved(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return new ArrayList<>();
        }

        String key = stack.m_41720_().m_204114_().m_205785_().m_135782_().toString();
        List<ResourceLocation> textures = OBSERVED.get(key);
        // A copy is returned, so callers cannot change the stored list. A null or m_41619_ stack,
        // or an item never observed, gets a new empty list.
        return textures == null ? new ArrayList<>() : new ArrayList<>(textures);
    }
}
