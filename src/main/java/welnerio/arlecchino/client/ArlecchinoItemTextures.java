/*
 * Produces recolored copies of an item's textures for stacks that carry Arlecchino color data, and
 * registers them as dynamic textures. getOrCreate gathers candidate texture locations from the
 * baked model's sprites, the conventional item path and previously observed textures. It then
 * loads candidates in that order and runs every pixel that is not fully transparent through
 * ArlecchinoColorTransform's item-icon mapping. The first candidate that loads is registered under
 * a generated id and stored in CACHE, a map it shares with getOrCreateForTexture. FRAME_COUNTS
 * records how many vertically stacked frames each generated texture holds, for getCurrentFrame,
 * and clearCache releases the registered textures.
 */
package welnerio.arlecchino.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public final class ArlecchinoItemTextures {
    // Only successful generations are cached; failed attempts are retried.
    private static final Map<String, ResourceLocation> CACHE = new ConcurrentHashMap<>();
    /**
     * Frames per generated texture id, read by getFrameCount; an entry is written each time a
     * texture is generated.
     */
    private static final Map<ResourceLocation, Integer> FRAME_COUNTS = new ConcurrentHashMap<>();

    private ArlecchinoItemTextures() {}

    /**
     * Returns null when the stack is null, reports m_41619_, has no color data, has no candidate
     * textures or no changes, or when no candidate could be loaded. Candidates are tried in
     * collection order, and the first success is cached and returned.
     */
    public static ResourceLocation getOrCreate(ItemStack stack) {
        if (stack == null || stack.m_41619_() || !ArlecchinoColorData.hasColorData(stack)) {
            return null;
        }

        List<ResourceLocation> baseTextures = collectCandidateTextures(stack);
        if (baseTextures.isEmpty()) {
            return null;
        }

        List<ArlecchinoColorData.ColorChange> changes = ArlecchinoColorData.getColorChanges(stack);
        if (changes.isEmpty()) {
            return null;
        }

        // Keyed by the candidate textures plus the Arlecchino tag, so stacks whose tags differ
        // elsewhere (damage, say) share a texture.
        String key = baseTextures + "#" + stack.m_41783_().m_128469_("Arlecchino");
        ResourceLocation cached = CACHE.get(key);
        if (cached != null) {
            return cached;
        }

        for (ResourceLocation baseTexture : baseTextures) {
            // A candidate whose resource cannot be read yields null, and the loop moves on to the
            // next one.
            ResourceLocation generated = generate(baseTexture, key, changes);
            if (generated != null) {
                CACHE.put(key, generated);
                return generated;
            }
        }

        return null;
    }

    /**
     * addUnique keeps the first occurrence, so a location found both in the model and in the
     * observed list keeps its earlier, model-derived place in the order.
     */
    private static List<ResourceLocation> collectCandidateTextures(ItemStack stack) {
        List<ResourceLocation> textures = new ArrayList<>();

        // Prefer the sprites the baked item model actually uses, then the
        // conventional item texture path, then textures observed for this item.
        for (ResourceLocation modelTexture : collectModelSpriteTextures(stack)) {
            addUnique(textures, modelTexture);
        }

        // Built from the ResourceLocation returned for the stack's item, under textures/item/ with
        // a .png suffix.
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        if (itemId != null) {
            addUnique(textures, new ResourceLocation(itemId.m_135827_(), "textures/item/" + itemId.m_135815_() + ".png"));
        }

        for (ResourceLocation observed : ArlecchinoObservedTextures.getObserved(stack)) {
            addUnique(textures, observed);
        }

        return textures;
    }

    /**
     * Read the texture sprites referenced by the item's actually-baked model by
     * unioning the quad textures over every face (and the general/null-face
     * quads).
     */
    private static List<ResourceLocation> collectModelSpriteTextures(ItemStack stack) {
        List<ResourceLocation> textures = new ArrayList<>();
        // An exception from the model lookup is swallowed and yields an empty list, so the
        // conventional and observed candidates still apply.
        Minecraft minecraft = Minecraft.m_91087_();
        try {
            BakedModel model = minecraft.m_91291_()
                    .m_174264_(stack, minecraft.f_91073_, minecraft.f_91074_, 0);
            if (model == null) return textures;

            // The null direction is queried first, then each Direction in turn; the sprites are
            // merged in that order.
            collectQuads(textures, model, stack, null);
            for (Direction direction : Direction.values()) {
                collectQuads(textures, model, stack, direction);
            }
        } catch (Exception e) {
            // sprite lookup unavailable; caller falls back to guessed textures
        }
        return textures;
    }

    private static void collectQuads(List<ResourceLocation> textures, BakedModel model,
                                     ItemStack stack, Direction direction) {
        // An exception for one direction is dropped, so the other directions still contribute
        // their sprites.
        try {
            // Queries with a null state and a source seeded 42, as the item is drawn.
            List<BakedQuad> quads = model.m_213637_(null, direction, RandomSource.m_216335_(42L));
            for (BakedQuad quad : quads) {
                TextureAtlasSprite sprite = quad.m_173410_();
                if (sprite == null) continue;
                ResourceLocation spriteName = sprite.m_245424_().m_246162_();
                if (spriteName == null) continue;
                // assets/<ns>/textures/<path>.png
                ResourceLocation texture = new ResourceLocation(spriteName.m_135827_(),
                        "textures/" + spriteName.m_135815_() + ".png");
                addUnique(textures, texture);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads the PNG through the resource manager, recolors it in place, registers it as a
     * DynamicTexture and returns the new id. Returns null if the resource cannot be found or
     * decoded.
     */
    private static ResourceLocation generate(ResourceLocation baseTexture, String key, List<ArlecchinoColorData.ColorChange> changes) {
        Minecraft minecraft = Minecraft.m_91087_();
        TextureManager textureManager = minecraft.m_91097_();

        NativeImage image;
        try {
            Resource resource = minecraft.m_91098_().m_215593_(baseTexture);
            try (InputStream inputStream = resource.m_215507_()) {
                image = NativeImage.m_85058_(inputStream);
            }
        } catch (Exception ignored) {
            return null;
        }

        int width = image.m_84982_();
        int height = image.m_85084_();

        // Recolor every non-transparent pixel. Pixels are ABGR.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = image.m_84985_(x, y);
                // Fully transparent pixels (alpha 0) keep their color. Every other pixel, partly
                // transparent ones included, is recolored and written back with its original
                // alpha.
                int a = (p >>> 24) & 0xFF;
                if (a != 0) {
                    int b = (p >>> 16) & 0xFF;
                    int g = (p >>> 8) & 0xFF;
                    int r = p & 0xFF;

                    int[] result = ArlecchinoColorTransform.applyChangesForItemIcon(r, g, b, changes);

                    // Channels are repacked in the same ABGR order they were read in: result[2] is
                    // blue and result[0] is red.
                    image.m_84988_(x, y, (a << 24) | (result[2] << 16) | (result[1] << 8) | result[0]);
                }
            }
        }

        // The id is the cache key's String hash in hex, so the same key always maps to the same
        // id.
        ResourceLocation generatedId = new ResourceLocation("arlecchino", "generated/item/" + Integer.toHexString(key.hashCode()));
        int frameCount = 1;
        // An image taller than it is wide, whose height is a multiple of its width, counts as
        // square frames stacked vertically: 16x64 gives 4 frames. Any other image, a square one
        // included, is a single frame.
        if (height > width && height % width == 0) {
            frameCount = height / width;
        }
        FRAME_COUNTS.put(generatedId, frameCount);

        // The full recolored strip is kept so animated textures retain all frames.
        textureManager.m_118495_(generatedId, new DynamicTexture(image));
        return generatedId;
    }

    /**
     * Returns 1 for a null or unknown id or a non-positive count, so callers can safely use the
     * result as a divisor.
     */
    public static int getFrameCount(ResourceLocation texture) {
        if (texture == null) {
            return 1;
        }
        Integer count = FRAME_COUNTS.get(texture);
        return count != null && count > 0 ? count : 1;
    }

    /**
     * Advances one frame every 2 ticks of m_46467_ and wraps around. With 4 frames, tick 10 gives
     * 10 / 2 = 5 and 5 % 4 = 1. When f_91073_ is null the time stays 0, so frame 0 is shown.
     */
    public static int getCurrentFrame(ResourceLocation texture) {
        int frameCount = getFrameCount(texture);
        if (frameCount <= 1) {
            return 0;
        }
        long gameTime = 0L;
        if (Minecraft.m_91087_().f_91073_ != null) {
            gameTime = Minecraft.m_91087_().f_91073_.m_46467_();
        }
        return (int) ((gameTime / 2L) % frameCount);
    }

    /**
     * For a vertical frame strip, returns a new width-by-width image holding the top frame and
     * closes the original; any other image is returned unchanged.
     */
    private static NativeImage extractFirstAnimationFrameIfNeeded(NativeImage originalImage) {
        int width = originalImage.m_84982_();
        int height = originalImage.m_85084_();

        if (height > width && height % width == 0) {
            NativeImage firstFrame = new NativeImage(width, width, false);
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    int pixelColor = originalImage.m_84985_(x, y);
                    firstFrame.m_84988_(x, y, pixelColor);
                }
            }
            originalImage.close();
            return firstFrame;
        }

        return originalImage;
    }

    /**
     * Ignores null and keeps insertion order, storing only the first occurrence of each location.
     */
    private static void addUnique(List<ResourceLocation> list, ResourceLocation texture) {
        if (texture == null) return;
        if (!list.contains(texture)) {
            list.add(texture);
        }
    }

    /**
     * Releases the cached textures and clears CACHE; frame counts are kept.
     */
    public static void clearCache() {
        // Each generated id is released through the texture manager before the map is cleared, so
        // the next request regenerates and re-registers the texture.
        CACHE.values().forEach(Minecraft.m_91087_().m_91097_()::m_118513_);
        CACHE.clear();
    }

    /**
     * Keyed by texture location plus the Arlecchino tag, sharing CACHE with getOrCreate's keys.
     */
    public static ResourceLocation getOrCreateForTexture(ItemStack stack, ResourceLocation baseTexture) {
        // Skips candidate collection and uses only the given texture. Its key holds the bare
        // location string, while getOrCreate's key starts with the list's bracketed form. Entries
        // from the two methods therefore share one map under different keys.
        if (stack == null || stack.m_41619_() || baseTexture == null || !ArlecchinoColorData.hasColorData(stack)) {
            return null;
        }

        List<ArlecchinoColorData.ColorChange> changes = ArlecchinoColorData.getColorChanges(stack);
        if (changes.isEmpty()) {
            return null;
        }
        String key = baseTexture + "#" + stack.m_41783_().m_128469_("Arlecchino");
        ResourceLocation cached = CACHE.get(key);
        if (cached != null) {
            return cached;
        }
        // A load failure returns null without caching, so the next call tries the texture again.
        ResourceLocation generated = generate(baseTexture, key, changes);
        if (generated != null) {
            CACHE.put(key, generated);
        }
        return generated;
    }
}
