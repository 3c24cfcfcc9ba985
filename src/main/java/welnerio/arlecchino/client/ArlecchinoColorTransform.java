/*
 * Recolors a single RGB pixel according to a list of color changes. The changes are applied in
 * list order, so each one sees the color the previous one produced. applyChanges matches pixels by
 * Euclidean RGB distance to the nearest source cell and honors excluded cells.
 * applyChangesForItemIcon matches by circular hue distance and leaves near-gray pixels alone. In
 * both, a matched pixel takes the hue of the first destination cell and keeps its own saturation
 * and value, scaled by the change's chroma and luminosity multipliers, through the HSV helpers. No
 * state is kept between calls.
 */
package welnerio.arlecchino.client;

import java.util.List;

public final class ArlecchinoColorTransform {
    private ArlecchinoColorTransform() {}

    /**
     * Starts from the channels clamped to 0..255 and passes the running color to each change in
     * list order, so a later change can match a pixel an earlier one already recolored. A change
     * returning null leaves the color as it was, and an empty list returns the clamped input.
     */
    public static int[] applyChanges(int r, int g, int b, List<ArlecchinoColorData.ColorChange> changes) {
        int currentR = clamp255(r);
        int currentG = clamp255(g);
        int currentB = clamp255(b);

        for (ArlecchinoColorData.ColorChange change : changes) {
            int[] result = applyGridRegion(currentR, currentG, currentB, change);
            if (result != null) {
                currentR = result[0];
                currentG = result[1];
                currentB = result[2];
            }
        }

        return new int[] {currentR, currentG, currentB};
    }

    /**
     * Item-icon mapping variant that keys by HUE proximity to the source cells
     * but PRESERVES the pixel's original luminosity and saturation (multiplied
     * by the change's multipliers).
     */
    public static int[] applyChangesForItemIcon(int r, int g, int b, List<ArlecchinoColorData.ColorChange> changes) {
        int currentR = clamp255(r);
        int currentG = clamp255(g);
        int currentB = clamp255(b);

        // Same chaining as applyChanges: each change sees the color left by the previous one, and
        // a null result keeps it.
        for (ArlecchinoColorData.ColorChange change : changes) {
            int[] result = applyHueRegionForItemIcon(currentR, currentG, currentB, change);
            if (result != null) {
                currentR = result[0];
                currentG = result[1];
                currentB = result[2];
            }
        }

        return new int[] {currentR, currentG, currentB};
    }

    /**
     * Returns null, meaning no change, when either cell list is empty, when the pixel is
     * near-gray, or when its hue is farther than the tolerance band from every source cell.
     * Otherwise it returns a new RGB triple. Only the first destination cell is ever read.
     */
    private static int[] applyHueRegionForItemIcon(int r, int g, int b, ArlecchinoColorData.ColorChange change) {
        List<ArlecchinoColorData.ColorCell> sourceCells = change.getSourceCells();
        List<ArlecchinoColorData.ColorCell> destCells = change.getDestinationCells();
        if (sourceCells.isEmpty() || destCells.isEmpty()) {
            return null;
        }

        float[] pixel = rgbToHsv(r / 255.0f, g / 255.0f, b / 255.0f);
        // Leave (near-)grayscale pixels alone.
        if (pixel[1] < 0.05f) return null;

        // Distance to nearest source hue (circular, degrees).
        float bestHueDist = Float.MAX_VALUE;
        // Each source cell's packed 0xRRGGBB color is unpacked and converted to HSV, and only its
        // hue is compared. A dark and a bright source of the same hue therefore match the same
        // pixels. A gray source cell has hue 0 here, so it matches reds.
        for (ArlecchinoColorData.ColorCell sourceCell : sourceCells) {
            int sc = sourceCell.getColor();
            float[] sh = rgbToHsv(((sc >> 16) & 0xFF) / 255.0f,
                    ((sc >> 8) & 0xFF) / 255.0f, (sc & 0xFF) / 255.0f);
            float hd = hueDistance(pixel[0], sh[0]);
            if (hd < bestHueDist) bestHueDist = hd;
        }

        // Tolerance slider drives how wide a hue band we accept (degrees).
        // tol 0 -> 2 deg (essentially only the source hue); tol 1 -> 128 deg.
        float threshold = change.getTolerance() <= 0.0f
                ? 2.0f
                : 8.0f + change.getTolerance() * 120.0f;
        // Example: tolerance 0.5 gives 8 + 60 = 68 degrees. A pixel at hue 100 then matches a
        // source at hue 40 (distance 60) but not one at hue 20 (distance 80).
        if (bestHueDist > threshold) return null;

        // Adopt the destination hue; keep the pixel's own saturation/value
        // (so dark->light gradients and bright highlights are preserved, just
        // in the new hue).
        int destColor = destCells.get(0).getColor();
        float[] dh = rgbToHsv(((destColor >> 16) & 0xFF) / 255.0f,
                ((destColor >> 8) & 0xFF) / 255.0f,
                (destColor & 0xFF) / 255.0f);

        float newHue = dh[0];
        // Multipliers above 1 can push saturation or value past 1, and clamp01 caps them. For
        // example, value 0.8 times 1.5 gives 1.2, which is stored as 1.0.
        float newSat = clamp01(pixel[1] * change.getChromaMultiplier());
        float newVal = clamp01(pixel[2] * change.getLuminosityMultiplier());
        return hsvToRgb(newHue, newSat, newVal);
    }

    private static float hueDistance(float h1, float h2) {
        // Circular distance in degrees, always 0..180. Hues 350 and 10 give 340 % 360 = 340, which
        // exceeds 180, so the result is 20.
        float d = Math.abs(h1 - h2) % 360.0f;
        return d > 180.0f ? (360.0f - d) : d;
    }

    private static int[] applyGridRegion(int r, int g, int b, ArlecchinoColorData.ColorChange change) {
        // radius = tol*441.67 (= tol * sqrt(3)*255) gives 0 at the slider's
        // left end, growing linearly to full-space distance at the right end.
        // The same radius doubles as the excluded-cell exemption distance.
        float tolerancePixels = change.getTolerance() * 441.67294f;
        // Exclusion is checked before source matching, so a pixel within the radius of any
        // excluded cell is skipped even if it also lies close to a source. With tolerance 0 the
        // radius is 0, so only an exact excluded color is skipped.
        if (isInsideExcludedRegion(r, g, b, change.getExcludedCells(), tolerancePixels)) {
            return null;
        }

        List<ArlecchinoColorData.ColorCell> sourceCells = change.getSourceCells();
        List<ArlecchinoColorData.ColorCell> destCells = change.getDestinationCells();
        if (sourceCells.isEmpty() || destCells.isEmpty()) {
            return null;
        }

        // Find the distance to the closest source cell.
        float bestDistance = Float.MAX_VALUE;

        for (ArlecchinoColorData.ColorCell sourceCell : sourceCells) {
            int sc = sourceCell.getColor();
            int sr = (sc >> 16) & 0xFF;
            int sg = (sc >> 8) & 0xFF;
            int sb = sc & 0xFF;

            float dr = r - sr;
            float dg = g - sg;
            float db = b - sb;
            float distance = (float) Math.sqrt(dr * dr + dg * dg + db * db);

            if (distance < bestDistance) {
                bestDistance = distance;
            }
        }

        // tolerance == 0 -> exact match only; tolerance > 0 -> match any pixel
        // whose distance to the closest source cell is <= the computed radius.
        if (change.getTolerance() <= 0.0f) {
            // Channels are integers, so the squared distance is an integer, and a distance of at
            // most 0.5 can only be 0, an exact match. Example for tolerance 0.1: the radius is
            // 44.17, so (100,100,100) matches a source at (120,120,120), whose distance is about
            // 34.6.
            if (bestDistance > 0.5f) return null;
        } else {
            if (bestDistance > tolerancePixels) return null;
        }

        // The destination color supplies the hue while the original pixel's
        // saturation and value survive (multiplied by the change's multipliers).
        int dc = destCells.get(0).getColor();

        float[] orig = rgbToHsv(r / 255.0f, g / 255.0f, b / 255.0f);
        float[] dh = rgbToHsv(((dc >> 16) & 0xFF) / 255.0f,
                ((dc >> 8) & 0xFF) / 255.0f,
                (dc & 0xFF) / 255.0f);
        float newHue = dh[0];
        float newSat = clamp01(orig[1] * change.getChromaMultiplier());
        float newVal = clamp01(orig[2] * change.getLuminosityMultiplier());
        return hsvToRgb(newHue, newSat, newVal);
    }

    /**
     * Converts channels in 0..1 to {hue in degrees 0..<360, saturation 0..1, value = largest
     * channel}. Gray input has delta 0 and gets hue 0 and saturation 0. Example: (1, 0.5, 0) has r
     * as max and delta 1, so hue = 60 * 0.5 = 30, saturation 1, value 1.
     */
    private static float[] rgbToHsv(float r, float g, float b) {
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;

        float h;
        if (delta == 0) {
            h = 0;
        } else if (max == r) {
            h = 60.0f * (((g - b) / delta) % 6.0f);
        } else if (max == g) {
            h = 60.0f * (((b - r) / delta) + 2.0f);
        } else {
            h = 60.0f * (((r - g) / delta) + 4.0f);
        }
        // Java's % keeps the sign of the dividend, so the red branch yields a negative hue when b
        // > g; adding 360 moves it into range.
        if (h < 0) h += 360.0f;

        float s = (max == 0) ? 0 : (delta / max);
        return new float[] {h, s, max};
    }

    /**
     * Inverse of rgbToHsv for a hue in degrees; the sector index i chooses which channel gets v,
     * p, q or t. Example: hue 30, s 1, v 1 gives i 0, f 0.5, t 0.5 and p 0, so the result is (255,
     * 127, 0), because the int cast truncates 127.5.
     */
    private static int[] hsvToRgb(float h, float s, float v) {
        h /= 60.0f;
        int i = (int) Math.floor(h);
        float f = h - i;
        float p = v * (1 - s);
        float q = v * (1 - s * f);
        float t = v * (1 - s * (1 - f));

        float r, g, b;
        // A hue of exactly 360 gives i = 6, which i % 6 folds back to sector 0, the same as hue 0.
        switch (i % 6) {
            case 0 -> { r = v; g = t; b = p; }
            case 1 -> { r = q; g = v; b = p; }
            case 2 -> { r = p; g = v; b = t; }
            case 3 -> { r = p; g = q; b = v; }
            case 4 -> { r = t; g = p; b = v; }
            default -> { r = v; g = p; b = q; }
        }
        return new int[] {
            clamp255((int)(r * 255)),
            clamp255((int)(g * 255)),
            clamp255((int)(b * 255))
        };
    }

    private static float clamp01(float v) {
        return v < 0.0f ? 0.0f : (v > 1.0f ? 1.0f : v);
    }

    /**
     * True when any excluded cell lies within tolerancePixels of the pixel by Euclidean RGB
     * distance; a null or empty list excludes nothing.
     */
    private static boolean isInsideExcludedRegion(int r, int g, int b,
            List<ArlecchinoColorData.ColorCell> excludedCells, float tolerancePixels) {
        if (excludedCells == null || excludedCells.isEmpty()) {
            return false;
        }

        for (ArlecchinoColorData.ColorCell excludedCell : excludedCells) {
            int ec = excludedCell.getColor();
            int er = (ec >> 16) & 0xFF;
            int eg = (ec >> 8) & 0xFF;
            int eb = ec & 0xFF;

            float dr = r - er;
            float dg = g - eg;
            float db = b - eb;
            float distance = (float) Math.sqrt(dr * dr + dg * dg + db * db);

            if (distance <= tolerancePixels) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the destination at the index of the first source cell with the same grid
     * coordinates, as long as that index exists in destCells; otherwise it returns the first
     * destination. destCells must not be empty, since the fallback reads index 0.
     */
    private static ArlecchinoColorData.ColorCell findDestinationCell(ArlecchinoColorData.ColorCell sourceCell,
                                                 List<ArlecchinoColorData.ColorCell> sourceCells,
                                                 List<ArlecchinoColorData.ColorCell> destCells) {
        for (int i = 0; i < sourceCells.size(); i++) {
            ArlecchinoColorData.ColorCell currentSource = sourceCells.get(i);
            if (currentSource.getGridX() == sourceCell.getGridX()
                    && currentSource.getGridY() == sourceCell.getGridY()
                    && i < destCells.size()) {
                return destCells.get(i);
            }
        }
        return destCells.get(0);
    }

    private static int[] applyFinalModifiers(float r, float g, float b, ArlecchinoColorData.ColorChange change) {
        // Uses Rec. 709 luma weights. The chroma multiplier scales each channel's offset from this
        // gray level, where 0 gives gray and 1 keeps the color. The luminosity multiplier then
        // scales all three channels, and each is truncated and clamped to 0..255.
        float luma = 0.2126f * r + 0.7152f * g + 0.0722f * b;

        r = luma + (r - luma) * change.getChromaMultiplier();
        g = luma + (g - luma) * change.getChromaMultiplier();
        b = luma + (b - luma) * change.getChromaMultiplier();

        r *= change.getLuminosityMultiplier();
        g *= change.getLuminosityMultiplier();
        b *= change.getLuminosityMultiplier();

        return new int[] {
            clamp255((int)r),
            clamp255((int)g),
            clamp255((int)b)
        };
    }

    private static int clamp255(int value) {
        if (value < 0) return 0;
        if (value > 255) return 255;
        return value;
    }
}
