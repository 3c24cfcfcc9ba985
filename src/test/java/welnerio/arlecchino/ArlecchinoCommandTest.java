/*
 * Tests run the /arlecchino subcommands through Game by typing them as a player. They check both
 * the chat replies collected on the returned command source and the colour data left on the held
 * sword. Each test starts its own Game, so no state carries over between tests.
 */
package welnerio.arlecchino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import standin.Game;
import welnerio.arlecchino.client.ArlecchinoColorData;
import welnerio.arlecchino.client.ArlecchinoColorData.ColorChange;

/** The /arlecchino commands typed by a player holding an item. */
class ArlecchinoCommandTest {
    /**
     * The assertions read this same stack reference afterwards, so they rely on the commands
     * changing the held stack in place.
     */
    private static ItemStack holding(Game game) {
        game.give(new ItemStack(Items.IRON_SWORD));
        return game.player.m_21205_();
    }

    @Test
    void colorChangeAppendsTheTypedChangeToTheHeldItem() {
        Game game = Game.start();
        ItemStack sword = holding(game);
        // Argument order: target colour, tolerance, output colour, then the two multipliers.
        CommandSourceStack source = game.type("/arlecchino colorchange red 0.5 blue 2 3");
        assertEquals(List.of(), source.failures);
        assertEquals("Arlecchino color change added to held item.", source.successes.get(0).getString());
        ColorChange change = ArlecchinoColorData.getColorChanges(sword).get(0);
        // Chat colour names resolve to their RGB values: red is 0xFF5555 and blue is 0x5555FF.
        assertEquals(0xFF5555, change.getTargetColor());
        assertEquals(0.5F, change.getTolerance());
        assertEquals(0x5555FF, change.getOutputColor());
        // The first typed multiplier (2) lands in luminosity and the second (3) in chroma.
        assertEquals(2.0F, change.getLuminosityMultiplier());
        assertEquals(3.0F, change.getChromaMultiplier());
        // A zero tolerance is accepted, and a second command appends a change rather than
        // replacing the first.
        game.type("/arlecchino colorchange gold 0 aqua 1 1");
        assertEquals(2, ArlecchinoColorData.getColorChanges(sword).size());
    }

    @Test
    void gridTestAppendsTheRedToBlueRow() {
        Game game = Game.start();
        ItemStack sword = holding(game);
        // gridtest writes a fixed four-cell row rather than a single colour pair.
        game.type("/arlecchino gridtest");
        ColorChange change = ArlecchinoColorData.getColorChanges(sword).get(0);
        assertEquals(4, change.getSourceCells().size());
        // Index 2 is the third cell of the row. Its source is 0xBB0000 and its destination
        // 0x0000BB, at gridX 2.
        assertEquals(0xBB0000, change.getSourceCells().get(2).getColor());
        assertEquals(0x0000BB, change.getDestinationCells().get(2).getColor());
        assertEquals(2, change.getDestinationCells().get(2).getGridX());
        // gridtest uses tolerance 0.18, not the 0.2 read as the default.
        assertEquals(0.18F, change.getTolerance());
    }

    @Test
    void clearRemovesOnlyTheArlecchinoData() {
        Game game = Game.start();
        ItemStack sword = holding(game);
        // Damage is set first so the test can show that clear removes only the Arlecchino key.
        sword.m_41784_().m_128405_("Damage", 7);
        game.type("/arlecchino gridtest");
        CommandSourceStack source = game.type("/arlecchino clear");
        CompoundTag tag = sword.m_41783_();
        assertFalse(tag.m_128441_("Arlecchino"));
        assertEquals(7, tag.m_128451_("Damage"));
        assertEquals("Arlecchino color data cleared from held item.", source.successes.get(0).getString());
    }

    @Test
    void refusedSourcesAndInputsLeaveTheItemAlone() {
        Game game = Game.start();
        // Typed before any item is given, so the main hand is empty.
        CommandSourceStack emptyHand = game.type("/arlecchino gridtest");
        assertEquals("You must hold an armor item in your main hand.", emptyHand.failures.get(0).getString());

        // A source with no player entity, at permission level 4, is still refused.
        CommandSourceStack console = new CommandSourceStack(null, 4);
        game.commands.performPrefixedCommand(console, "/arlecchino clear");
        assertEquals("This command can only be used by a player.", console.failures.get(0).getString());

        ItemStack sword = holding(game);
        // The tolerance argument is bounded at 1.0 by the parser, so 1.5 fails before the command
        // body runs.
        CommandSourceStack tooTolerant = game.type("/arlecchino colorchange red 1.5 blue 1 1");
        assertTrue(tooTolerant.failures.get(0).getString().startsWith("Float must not be more than 1.0, found 1.5"));
        CommandSourceStack unknownColour = game.type("/arlecchino colorchange pink 0.5 blue 1 1");
        assertTrue(unknownColour.failures.get(0).getString().startsWith("Unknown colour 'pink'"));
        // Neither refused command created a tag on the sword.
        assertNull(sword.m_41783_());

        // Started with 0 instead of the default. For this player the arlecchino command does not
        // resolve at all.
        Game guest = Game.start(0);
        guest.give(new ItemStack(Items.IRON_SWORD));
        CommandSourceStack denied = guest.type("/arlecchino gridtest");
        assertTrue(denied.failures.get(0).getString().startsWith("Unknown or incomplete command"));
        assertNull(guest.player.m_21205_().m_41783_());
    }
}
