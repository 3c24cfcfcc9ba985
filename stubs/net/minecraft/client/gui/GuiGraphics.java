// Stand-in for Minecraft 1.20.1's GuiGraphics: paints fills, texture blits, text and items into an
// image of the GUI's size, so a screen can be looked at.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final BufferedImage image = new BufferedImage(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB);

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** The picture so far, as a PNG. */
    public void writeToFile(Path file) throws IOException {
        ImageIO.write(image, "png", file.toFile());
    }

    /** The ARGB colour painted at x, y. */
    public int getPixel(int x, int y) {
        return image.getRGB(x, y);
    }

    /** Blends an ARGB colour over the pixel at x, y; outside the image nothing happens. */
    private void blend(int x, int y, int argb) {
        int alpha = argb >>> 24;
        if (alpha == 0 || x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) {
            return;
        }
        int under = image.getRGB(x, y);
        int underAlpha = under >>> 24;
        int outAlpha = alpha + underAlpha * (255 - alpha) / 255;
        int out = outAlpha << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            int top = argb >> shift & 0xFF;
            int bottom = under >> shift & 0xFF;
            out |= (top * alpha + bottom * underAlpha * (255 - alpha) / 255) / outAlpha << shift;
        }
        image.setRGB(x, y, out);
    }

    // fill
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        for (int y = Math.min(y1, y2); y < Math.max(y1, y2); y++) {
            for (int x = Math.min(x1, x2); x < Math.max(x1, x2); x++) {
                blend(x, y, argb);
            }
        }
    }

    // blit: from a 256x256 texture
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        m_280163_(texture, x, y, u, v, width, height, 256, 256);
    }

    // blit: the region u, v, width, height of a texture of texWidth x texHeight, scaled to the image's real size
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        NativeImage source = minecraft.m_91097_().getImage(texture);
        if (source != null) {
            blit(source, x, y, u, v, width, height, texWidth, texHeight);
        }
    }

    private void blit(NativeImage source, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        for (int dy = 0; dy < height; dy++) {
            for (int dx = 0; dx < width; dx++) {
                int sx = (int) ((u + dx) * source.m_84982_() / texWidth);
                int sy = (int) ((v + dy) * source.m_85084_() / texHeight);
                if (sx >= 0 && sy >= 0 && sx < source.m_84982_() && sy < source.m_85084_()) {
                    int abgr = source.m_84985_(sx, sy);
                    blend(x + dx, y + dy, abgr & 0xFF00FF00 | abgr >> 16 & 0xFF | (abgr & 0xFF) << 16);
                }
            }
        }
    }

    // drawString: gives the x after the text
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        if (shadow) {
            text(font, text, x + 1, y + 1, color & 0xFF000000 | (color & 0xFCFCFC) >> 2);
        }
        text(font, text, x, y, color);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    private void text(Font font, String text, int x, int y, int argb) {
        Graphics2D graphics = image.createGraphics();
        graphics.setFont(font.face);
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, x, y + 8);
        graphics.dispose();
    }

    // renderItem: with the client's player and level, then the count
    public void m_280480_(ItemStack stack, int x, int y) {
        m_280405_(minecraft.f_91074_, minecraft.f_91073_, stack, x, y, 0, 0);
        // The count is drawn here too; the real renderItem leaves it to renderItemDecorations.
        if (stack.m_41613_() > 1) {
            String count = String.valueOf(stack.m_41613_());
            m_280056_(minecraft.f_91062_, count, x + 17 - minecraft.f_91062_.m_92895_(count), y + 9, 0xFFFFFF, true);
        }
    }

    // renderItem: the model's sprite, the top 16x16 frame of its strip
    private void m_280405_(LivingEntity entity, Level level, ItemStack stack, int x, int y, int seed, int guiOffset) {
        if (stack.m_41619_()) {
            return;
        }
        List<BakedQuad> quads = minecraft.m_91291_().m_174264_(stack, level, entity, seed).m_213637_(null, null, RandomSource.m_216335_(42L));
        if (!quads.isEmpty()) {
            ResourceLocation name = quads.get(0).m_173410_().m_245424_().m_246162_();
            NativeImage image = minecraft.m_91097_().getImage(new ResourceLocation(name.m_135827_(), "textures/" + name.m_135815_() + ".png"));
            if (image != null) {
                blit(image, x, y, 0, 0, 16, 16, 16, 16 * image.m_85084_() / image.m_84982_());
            }
        }
    }
}
