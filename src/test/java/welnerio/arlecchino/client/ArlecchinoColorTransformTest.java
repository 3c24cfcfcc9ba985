/*
 * Tests check how ArlecchinoColorTransform applies colour changes to one RGB pixel. They cover the
 * tolerance radius, exclusions beating matches, greys keeping their grey, and the icon variant
 * matching by hue band while keeping brightness. Several changes run in list order, each on the
 * previous result.
 */
package welnerio.arlecchino.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import welnerio.arlecchino.client.ArlecchinoColorData.ColorCell;
import welnerio.arlecchino.client.ArlecchinoColorData.ColorChange;

/** The rules a colour change is applied by. */
class ArlecchinoColorTransformTest {
    /**
     * Builds a change with both multipliers at 1. Its single source and destination cells carry
     * the flat colours at (0, 0), and each excluded colour becomes another (0, 0) cell.
     */
    private static ColorChange change(int from, float tolerance, int to, int... excluded) {
        return new ColorChange(from, tolerance, to, 1.0F, 1.0F, List.of(new ColorCell(from, 0, 0)),
                List.of(new ColorCell(to, 0, 0)), java.util.Arrays.stream(excluded).mapToObj(c -> new ColorCell(c, 0, 0)).toList());
    }

    private static int[] apply(int r, int g, int b, ColorChange... changes) {
        return ArlecchinoColorTransform.applyChanges(r, g, b, List.of(changes));
    }

    @Test
    void toleranceSetsTheMatchRadius() {
        assertArrayEquals(new int[] {0, 0, 255}, apply(255, 0, 0, change(0xFF0000, 0.0F, 0x0000FF)));
        // At tolerance 0 only the exact colour matches. 254 red is one step away and is left
        // alone.
        assertArrayEquals(new int[] {254, 0, 0}, apply(254, 0, 0, change(0xFF0000, 0.0F, 0x0000FF)));
        // Tolerance 0.1 is a radius of about 44: 35 away matches, 55 away does not.
        assertArrayEquals(new int[] {0, 0, 220}, apply(220, 0, 0, change(0xFF0000, 0.1F, 0x0000FF)));
        assertArrayEquals(new int[] {200, 0, 0}, apply(200, 0, 0, change(0xFF0000, 0.1F, 0x0000FF)));
    }

    @Test
    void exclusionWinsOverAMatchAndGreysKeepTheirGrey() {
        // 0xDD0000 is 220 red, the input itself. It lies within the radius, but the exclusion
        // keeps it red.
        assertArrayEquals(new int[] {220, 0, 0}, apply(220, 0, 0, change(0xFF0000, 0.1F, 0x0000FF, 0xDD0000)));
        // An exact match on white still leaves white, because greys are not recoloured.
        assertArrayEquals(new int[] {255, 255, 255}, apply(255, 255, 255, change(0xFFFFFF, 0.0F, 0x0000FF)));
        // The icon variant leaves mid grey 128 alone even at tolerance 1.
        assertArrayEquals(new int[] {128, 128, 128}, ArlecchinoColorTransform.applyChangesForItemIcon(128, 128, 128,
                List.of(change(0x808080, 1.0F, 0x0000FF))));
    }

    @Test
    void iconVariantMatchesByHueBandAndKeepsBrightness() {
        int[] orange = {255, 128, 0};
        // Orange falls outside red's hue band at tolerance 0, but inside it at 0.5, where it
        // becomes full blue.
        assertArrayEquals(orange, ArlecchinoColorTransform.applyChangesForItemIcon(255, 128, 0, List.of(change(0xFF0000, 0.0F, 0x0000FF))));
        assertArrayEquals(new int[] {0, 0, 255}, ArlecchinoColorTransform.applyChangesForItemIcon(255, 128, 0, List.of(change(0xFF0000, 0.5F, 0x0000FF))));
        // Dark red 100 becomes blue at the same brightness, 100.
        assertArrayEquals(new int[] {0, 0, 100}, ArlecchinoColorTransform.applyChangesForItemIcon(100, 0, 0, List.of(change(0xFF0000, 0.0F, 0x0000FF))));
    }

    @Test
    void changesRunInOrderEachOnThePreviousResult() {
        ColorChange redToGreen = change(0xFF0000, 0.0F, 0x00FF00);
        ColorChange greenToBlue = change(0x00FF00, 0.0F, 0x0000FF);
        // Red to green, then green to blue, chains to blue. In the other order the first change
        // finds no green, so red ends up green.
        assertArrayEquals(new int[] {0, 0, 255}, apply(255, 0, 0, redToGreen, greenToBlue));
        assertArrayEquals(new int[] {0, 255, 0}, apply(255, 0, 0, greenToBlue, redToGreen));
    }
}
