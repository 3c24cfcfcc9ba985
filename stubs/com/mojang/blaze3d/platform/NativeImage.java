// Stand-in for Minecraft 1.20.1's NativeImage: a PNG read into ABGR pixels, which can be saved again.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    /**
     * useCalloc is ignored: a Java array always starts zeroed, while the game's class allocates
     * native memory and zeroes it only when the flag is true.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    // read
    public static NativeImage m_85058_(InputStream input) throws IOException {
        BufferedImage png = ImageIO.read(input);
        if (png == null) {
            throw new IOException("Could not load image: not a PNG");
        }
        NativeImage image = new NativeImage(png.getWidth(), png.getHeight(), false);
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                image.pixels[y * image.width + x] = swapRedBlue(png.getRGB(x, y));
            }
        }
        return image;
    }

    /** ARGB to ABGR and back: the red and blue bytes change places. */
    private static int swapRedBlue(int color) {
        return (color & 0xFF00FF00) | ((color >> 16) & 0xFF) | ((color & 0xFF) << 16);
    }

    private int index(int x, int y) {
        if (pixels == null) {
            throw new IllegalStateException("Image is not allocated.");
        }
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of image bounds (" + width + ", " + height + ")");
        }
        return y * width + x;
    }

    // getPixelRGBA
    public int m_84985_(int x, int y) {
        return pixels[index(x, y)];
    }

    // setPixelRGBA
    public void m_84988_(int x, int y, int abgr) {
        pixels[index(x, y)] = abgr;
    }

    // getWidth
    public int m_84982_() {
        return width;
    }

    // getHeight
    public int m_85084_() {
        return height;
    }

    @Override
    public void close() {
        pixels = null;
    }

    /** Saves the image as a PNG, so a drawn picture can be looked at. */
    public void writeToFile(Path file) throws IOException {
        BufferedImage png = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                png.setRGB(x, y, swapRedBlue(m_84985_(x, y)));
            }
        }
        ImageIO.write(png, "png", file.toFile());
    }
}
