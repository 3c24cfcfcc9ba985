/*
 * Tests pin down how colour changes are stored in an item's NBT and read back. Values are clamped
 * both when written and when read, and absent keys fall back to defaults. Changes append in order,
 * and an Enabled flag gates hasColorData without hiding the changes. Grid cell lists survive a
 * round trip, while a change with an empty source grid writes nothing.
 */
package welnerio.arlecchino.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import welnerio.arlecchino.client.ArlecchinoColorData.ColorCell;
import welnerio.arlecchino.client.ArlecchinoColorData.ColorChange;

/** The rules the stored colour changes rest on. */
class ArlecchinoColorDataTest {
    /**
     * Reaches one stored change: tag Arlecchino, then list Changes of compound tags (NBT type 10),
     * then the entry at index.
     */
    private static CompoundTag storedChange(ItemStack stack, int index) {
        return stack.m_41783_().m_128469_("Arlecchino").m_128437_("Changes", 10).m_128728_(index);
    }

    @Test
    void valuesAreClampedWhenWrittenAndWhenRead() {
        ItemStack stack = new ItemStack(Items.STICK);
        // addColorChange takes target, tolerance, output, then chroma before luminosity. So -2
        // goes to chroma and 12 to luminosity, the reverse of the command's typed order.
        ArlecchinoColorData.addColorChange(stack, 0xAAFF0000, 1.7F, 0x0000FF, -2.0F, 12.0F);
        CompoundTag change = storedChange(stack, 0);
        // The alpha byte 0xAA is dropped from the target. Tolerance 1.7 is stored as 1.0, chroma
        // -2 as 0.0, while luminosity 12 is kept, so it has no cap at 12.
        assertEquals(0xFF0000, change.m_128451_("TargetColor"));
        assertEquals(1.0F, change.m_128457_("Tolerance"));
        assertEquals(0.0F, change.m_128457_("ChromaMultiplier"));
        assertEquals(12.0F, change.m_128457_("LuminosityMultiplier"));

        // Editing the stored tag afterwards shows the reader clamps too: -0.5 reads as 0, -3 as 0,
        // and alpha 0x7F is masked off the output.
        change.m_128350_("Tolerance", -0.5F);
        change.m_128350_("LuminosityMultiplier", -3.0F);
        change.m_128405_("OutputColor", 0x7F00FF00);
        ColorChange read = ArlecchinoColorData.getColorChanges(stack).get(0);
        assertEquals(0.0F, read.getTolerance());
        assertEquals(0.0F, read.getLuminosityMultiplier());
        assertEquals(0x00FF00, read.getOutputColor());
    }

    @Test
    void absentKeysReadAsDefaults() {
        ItemStack stack = new ItemStack(Items.STICK);
        ListTag changes = new ListTag();
        // A change compound with no keys at all, inserted by hand under Arlecchino/Changes.
        changes.add(new CompoundTag());
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Changes", changes);
        stack.m_41784_().m_128365_("Arlecchino", tag);

        ColorChange change = ArlecchinoColorData.getColorChanges(stack).get(0);
        // Defaults: target 0, tolerance 0.2, output 0xFF0000, and both multipliers 1.
        assertEquals(0, change.getTargetColor());
        assertEquals(0.2F, change.getTolerance());
        assertEquals(0xFF0000, change.getOutputColor());
        assertEquals(1.0F, change.getChromaMultiplier());
        assertEquals(1.0F, change.getLuminosityMultiplier());
        // With no cell lists, the flat target and output become one cell each at (0, 0).
        assertEquals(0xFF0000, change.getDestinationCells().get(0).getColor());
        // The source list also holds one cell, built from the default target 0.
        assertEquals(1, change.getSourceCells().size());
        assertTrue(change.getExcludedCells().isEmpty());
        // A stack with no tag reads as an empty list rather than failing.
        assertTrue(ArlecchinoColorData.getColorChanges(new ItemStack(Items.STICK)).isEmpty());
    }

    @Test
    void changesAppendAndTheEnabledFlagGatesHasColorData() {
        ItemStack stack = new ItemStack(Items.IRON_SWORD);
        // A fresh sword has no data. After one change hasColorData turns true.
        assertFalse(ArlecchinoColorData.hasColorData(stack));
        ArlecchinoColorData.addColorChange(stack, 0xFF0000, 0.1F, 0x0000FF, 1.0F, 1.0F);
        assertTrue(ArlecchinoColorData.hasColorData(stack));

        // With Enabled set to false, hasColorData is false although the change is still stored and
        // readable.
        stack.m_41783_().m_128469_("Arlecchino").m_128379_("Enabled", false);
        assertFalse(ArlecchinoColorData.hasColorData(stack));
        assertEquals(1, ArlecchinoColorData.getColorChanges(stack).size());

        // Adding another change turns the flag back on and keeps both changes in insertion order.
        ArlecchinoColorData.addColorChange(stack, 0x00FF00, 0.1F, 0xFFFF00, 1.0F, 1.0F);
        assertTrue(ArlecchinoColorData.hasColorData(stack));
        List<ColorChange> changes = ArlecchinoColorData.getColorChanges(stack);
        assertEquals(0xFF0000, changes.get(0).getTargetColor());
        assertEquals(0x00FF00, changes.get(1).getTargetColor());
    }

    @Test
    void cellListsRoundTripAndEmptyGridsWriteNothing() {
        ItemStack stack = new ItemStack(Items.IRON_SWORD);
        // Argument order: source, destination and excluded cells, then tolerance, chroma and
        // luminosity.
        ArlecchinoColorData.addGridColorChange(stack,
                List.of(new ColorCell(0xFF0000, 0, 0), new ColorCell(0x00FF00, 3, 2)),
                List.of(new ColorCell(0x0000FF, 0, 0)),
                List.of(new ColorCell(0x808080, 1, 3)),
                0.4F, 2.0F, 0.5F);
        ColorChange change = ArlecchinoColorData.getColorChanges(stack).get(0);
        // The flat target and output come from the first source cell and the first destination
        // cell.
        assertEquals(0xFF0000, change.getTargetColor());
        assertEquals(0x0000FF, change.getOutputColor());
        ColorCell second = change.getSourceCells().get(1);
        assertEquals(List.of(0x00FF00, 3, 2), List.of(second.getColor(), second.getGridX(), second.getGridY()));
        ColorCell excluded = change.getExcludedCells().get(0);
        assertEquals(List.of(0x808080, 1, 3), List.of(excluded.getColor(), excluded.getGridX(), excluded.getGridY()));

        ItemStack untouched = new ItemStack(Items.IRON_SWORD);
        // This overload takes no excluded list. An empty source list makes it write nothing, so
        // the stack keeps a null tag.
        ArlecchinoColorData.addGridColorChange(untouched, List.of(), List.of(new ColorCell(0x0000FF, 0, 0)), 0.4F, 1.0F, 1.0F);
        assertNull(untouched.m_41783_());
    }
}
