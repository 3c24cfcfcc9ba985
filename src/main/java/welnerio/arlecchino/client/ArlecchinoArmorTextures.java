/*
 * Produces recoloured copies of armor textures from an item's colour changes and caches them by a
 * string key. getOrCreate reads the changes through ArlecchinoColorData and builds a key from the
 * base location and every change field. On a miss, generate loads the base image, rewrites each
 * visible pixel through ArlecchinoColorTransform.applyChanges, and registers the result as a
 * DynamicTexture. CACHE is shared until RELOAD_LISTENER empties it.
 */
package welnerio.arlecchino.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.ItemStack;

/**
 * Generates and caches armor textures recolored by
 * the configured Arlecchino color changes.
 */
public final class ArlecchinoArmorTextures {
	private static final Map<String, ResourceLocation> CACHE = new ConcurrentHashMap<>();

	private ArlecchinoArmorTextures() {
	}

	/**
	 * Clearing on reload releases the cached textures and makes every recolored texture regenerate
	 * from the reloaded base images on next use.
	 */
	public static final ResourceManagerReloadListener RELOAD_LISTENER = (ResourceManager resourceManager) -> {
		CACHE.values().forEach(Minecraft.m_91087_().m_91097_()::m_118513_);
		CACHE.clear();
	};

	public static ResourceLocation getOrCreate(ResourceLocation baseArmorTexture, ItemStack stack) {
		List<ArlecchinoColorData.ColorChange> changes = ArlecchinoColorData.getColorChanges(stack);
		// An item with no changes keeps the original texture and adds nothing to the cache.
		if (changes.isEmpty()) {
			return baseArmorTexture;
		}
		String key = createKey(baseArmorTexture, changes);
		ResourceLocation cached = CACHE.get(key);
		if (cached != null) {
			return cached;
		}

		// If loading the image fails, generate returns the base location, and it is stored under
		// the key like any generated one.
		ResourceLocation generated = generate(baseArmorTexture, key, changes);
		CACHE.put(key, generated);
		return generated;
	}

	/**
	 * Floats enter the key as their exact bits via floatToIntBits, and colours as lower-case hex
	 * without leading zeros. For example, target 0x00FF00 appends "#target=ff00". The "#" labels
	 * keep the fields apart.
	 */
	private static String createKey(ResourceLocation baseArmorTexture, List<ArlecchinoColorData.ColorChange> changes) {
		StringBuilder builder = new StringBuilder(baseArmorTexture.toString());
		for (ArlecchinoColorData.ColorChange change : changes) {
			builder.append("#target=").append(Integer.toHexString(change.getTargetColor()));
			builder.append("#tol=").append(Float.floatToIntBits(change.getTolerance()));
			builder.append("#out=").append(Integer.toHexString(change.getOutputColor()));
			builder.append("#chroma=").append(Float.floatToIntBits(change.getChromaMultiplier()));
			builder.append("#lum=").append(Float.floatToIntBits(change.getLuminosityMultiplier()));
			// Each change adds two "#cells=" sections, source colours then excluded colours, each
			// printed as a list such as [16711680, 255].
			for (List<ArlecchinoColorData.ColorCell> cells : List.of(change.getSourceCells(), change.getExcludedCells())) {
				builder.append("#cells=").append(cells.stream().map(ArlecchinoColorData.ColorCell::getColor).toList());
			}
		}
		return builder.toString();
	}

	private static ResourceLocation generate(ResourceLocation base, String key, List<ArlecchinoColorData.ColorChange> changes) {
		Minecraft minecraft = Minecraft.m_91087_();
		TextureManager textureManager = minecraft.m_91097_();

		NativeImage image;
		try {
			Resource resource = minecraft.m_91098_().m_215593_(base);
			try (InputStream inputStream = resource.m_215507_()) {
				image = NativeImage.m_85058_(inputStream);
			}
		} catch (Exception e) {
			return base;
		}

		int width = image.m_84982_();
		int height = image.m_85084_();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixels come packed with alpha in the top byte, then blue, green and red in the
				// low byte, so 0xFF0000FF is opaque red. Fully transparent pixels are skipped and
				// stay unchanged.
				int abgr = image.m_84985_(x, y);
				int alpha = (abgr >>> 24) & 0xFF;
				if (alpha == 0) {
					continue;
				}

				int blue = (abgr >>> 16) & 0xFF;
				int green = (abgr >>> 8) & 0xFF;
				int red = abgr & 0xFF;
				int[] changed = ArlecchinoColorTransform.applyChanges(red, green, blue, changes);
				// Repacks in the same ABGR order. The values from applyChanges are shifted without
				// masking, so each must stay within 0 to 255 or it spills into the next channel.
				int newAbgr = (alpha << 24) | (changed[2] << 16) | (changed[1] << 8) | changed[0];
				image.m_84988_(x, y, newAbgr);
			}
		}

		ResourceLocation id = new ResourceLocation("arlecchino", "generated/armor/" + Integer.toHexString(key.hashCode()));
		textureManager.m_118495_(id, new DynamicTexture(image));
		return id;
	}

	private static float colorDistance(float[] hsv, float[] targetHsv) {
		// The weights sum to 1 and hue is scaled by 180. So red (0,1,1) against green (120,1,1)
		// scores 120/180*0.65 ≈ 0.433.
		float hueDist = hueDistance(hsv[0], targetHsv[0]) / 180.0F;
		float satDist = Math.abs(hsv[1] - targetHsv[1]);
		float valDist = Math.abs(hsv[2] - targetHsv[2]);
		return hueDist * 0.65F + satDist * 0.20F + valDist * 0.15F;
	}

	private static float hueDistance(float h1, float h2) {
		// Takes the shorter way round the colour wheel: 350 and 10 differ by 340, which becomes
		// 20.
		float diff = Math.abs(h1 - h2) % 360.0F;
		return diff > 180.0F ? 360.0F - diff : diff;
	}

	private static float[] rgbToHsv(float r, float g, float b) {
		float max = Math.max(r, Math.max(g, b));
		float min = Math.min(r, Math.min(g, b));
		float delta = max - min;

		float h;
		if (delta == 0.0F) {
			h = 0.0F;
		} else if (max == r) {
			// Negative hues from this branch are wrapped below. For example, r=1, g=0, b=0.5 gives
			// 60*(-0.5) = -30, which becomes 330.
			h = 60.0F * (((g - b) / delta) % 6.0F);
		} else if (max == g) {
			h = 60.0F * (((b - r) / delta) + 2.0F);
		} else {
			h = 60.0F * (((r - g) / delta) + 4.0F);
		}
		if (h < 0.0F) {
			h += 360.0F;
		}

		float s = (max == 0.0F) ? 0.0F : delta / max;
		return new float[]{h, s, max};
	}

	private static float clamp01(float value) {
		if (value < 0.0F) {
			return 0.0F;
		}
		if (value > 1.0F) {
			return 1.0F;
		}
		return value;
	}

	private static int clamp255(int value) {
		if (value < 0) {
			return 0;
		}
		if (value > 255) {
			return 255;
		}
		return value;
	}
}
