/*
 * Exercises the colour editor and the workbench screens of a started Game. The tests click at
 * fixed coordinates inside the editor panel and on buttons found by their label, then check the
 * colour data written to items and what the menu and inventory hold. The helpers press, paint and
 * count turn labels, palette swatches and grid cells into click positions, and total an item over
 * the inventory. Each test starts its own Game, gives it items, opens a screen by typing a command
 * or with game.use(), and reads state back through game.player and game.minecraft.
 */
package welnerio.arlecchino.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import standin.Game;
import welnerio.arlecchino.client.ArlecchinoColorData;
import welnerio.arlecchino.client.ArlecchinoColorData.ColorChange;
import welnerio.arlecchino.world.inventory.ArlecchinoMenu;

/** The colour editor and the workbench, clicked as a player clicks them. */
class ArlecchinoScreensTest {
    /**
     * Looked up once, at class load, by the id arlecchino:chroma; the workbench tests give it as
     * the Chroma stack.
     */
    private static final Item CHROMA = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("arlecchino", "chroma"));

    private static void press(Screen screen, String label) {
        // Takes the first child whose m_6035_ text equals the label exactly; if none matches,
        // orElseThrow fails the test with NoSuchElementException.
        AbstractWidget widget = screen.children().stream().filter(w -> w.m_6035_().getString().equals(label)).findFirst().orElseThrow();
        // Sends m_6375_ with button 0 at the widget's centre: a 40 x 20 widget at (100, 50) is hit
        // at (120.0, 60.0).
        screen.m_6375_(widget.x + widget.width / 2.0, widget.y + widget.height / 2.0, 0);
    }

    /** In the editor's 400 x 190 panel at (13, 25): swatch i of the palette, then cell (column, row) of a grid. */
    private static void paint(Screen editor, int swatch, int grid, int column, int row) {
        // Palette swatches sit 15 px apart on the row at y 44, so swatch 12 is hit at (18 + 180,
        // 44) = (198, 44).
        editor.m_6375_(18 + swatch * 15, 44, 0);
        // Grids are 84 px apart with 15 px cells from (18, 80): grid 2, cell (0, 3) is (18 + 168,
        // 80 + 45) = (186, 125).
        editor.m_6375_(18 + grid * 84 + column * 15, 80 + row * 15, 0);
    }

    private static int count(Inventory inventory, Item item) {
        int count = 0;
        // Sums the sizes of every slot holding exactly this item, so 3 sticks in one slot, or 1
        // and 2 in two slots, both give 3.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            count += inventory.m_8020_(i).m_41720_() == item ? inventory.m_8020_(i).m_41613_() : 0;
        }
        return count;
    }

    @Test
    void guiEditorAppliesAndClearsTheHeldItem() {
        Game game = Game.start();
        game.give(new ItemStack(Items.IRON_SWORD));
        game.type("/arlecchino gui");
        Screen editor = assertInstanceOf(ArlecchinoColorScreen.class, game.minecraft.f_91080_);
        // The asserts below expect grid 0 to record the target colour with its painted cell, grid
        // 1 the output colour, and grid 2 an excluded cell with its colour.
        paint(editor, 12, 0, 1, 0);
        paint(editor, 9, 1, 1, 0);
        paint(editor, 7, 2, 0, 3);
        // Clicked before Apply; the stored change is then expected to carry a tolerance of 0.5 and
        // a chroma multiplier of 1.0.
        editor.m_6375_(77, 146, 0);
        press(editor, "Apply");

        // held is read once and checked again after Clear, so the test expects Clear to change
        // this very stack rather than put a new one in the hand.
        ItemStack held = game.player.m_21205_();
        ColorChange change = ArlecchinoColorData.getColorChanges(held).get(0);
        // Packing the target colour and the first source cell's coordinates into one List compares
        // all three in a single assert; get(0) fails first if Apply stored no change.
        assertEquals(List.of(0xFF5555, 1, 0), List.of(change.getTargetColor(), change.getSourceCells().get(0).getGridX(), change.getSourceCells().get(0).getGridY()));
        assertEquals(0x5555FF, change.getOutputColor());
        assertEquals(List.of(0xAAAAAA, 0, 3), List.of(change.getExcludedCells().get(0).getColor(), change.getExcludedCells().get(0).getGridX(), change.getExcludedCells().get(0).getGridY()));
        assertEquals(0.5F, change.getTolerance());
        assertEquals(1.0F, change.getChromaMultiplier());

        press(editor, "Clear");
        assertFalse(held.m_41783_().m_128441_("Arlecchino"));
    }

    @Test
    void shiftClicksRouteEquipmentAndChromaAndClosingGivesTheSlotsBack() {
        Game game = Game.start();
        game.give(new ItemStack(Items.IRON_SWORD));
        game.give(new ItemStack(CHROMA, 5));
        game.give(new ItemStack(Items.STICK, 3));
        game.use();
        ArlecchinoBlockScreen screen = assertInstanceOf(ArlecchinoBlockScreen.class, game.minecraft.f_91080_);
        ArlecchinoMenu menu = assertInstanceOf(ArlecchinoMenu.class, game.player.f_36096_);
        // The hotbar sits at menu slots 30 to 38.
        screen.shiftClick(30);
        // Slot 30 holds the sword, 31 the 5 Chroma and 32 the sticks, in the order they were
        // given.
        screen.shiftClick(31);
        screen.shiftClick(32);
        assertEquals(Items.IRON_SWORD, menu.getEquipmentStack().m_41720_());
        assertEquals(5, menu.getChromaStack().m_41613_());
        // The 3 sticks are still counted in the inventory, so the shift-click of slot 32 must not
        // move them into the menu.
        assertEquals(3, count(game.player.m_150109_(), Items.STICK));
        // Reads the Chroma count again through the menu of game.minecraft.f_91074_, which has to
        // show the same 5 as game.player's.
        assertEquals(5, ((ArlecchinoMenu) game.minecraft.f_91074_.f_36096_).getChromaStack().m_41613_());

        // After m_7933_ with 256 the test expects no open screen and both stacks back: all 5
        // Chroma and exactly one sword, neither lost nor doubled.
        screen.m_7933_(256, 0, 0);
        assertEquals(null, game.minecraft.f_91080_);
        assertEquals(5, count(game.player.m_150109_(), CHROMA));
        assertEquals(1, count(game.player.m_150109_(), Items.IRON_SWORD));
    }

    @Test
    void workbenchEditorRecoloursACopyForOneEquipmentAndOneChroma() {
        Game game = Game.start();
        game.give(new ItemStack(Items.IRON_SWORD));
        game.give(new ItemStack(CHROMA, 2));
        game.use();
        ArlecchinoBlockScreen screen = (ArlecchinoBlockScreen) game.minecraft.f_91080_;
        ArlecchinoMenu menu = (ArlecchinoMenu) game.player.f_36096_;
        // Only the sword goes in at first, so the first Edit Colours press must leave the
        // workbench screen open.
        screen.shiftClick(30);
        press(screen, "Edit Colours");
        // == checks that the same screen instance is still open, not merely a screen of that
        // class.
        assertTrue(game.minecraft.f_91080_ == screen, "Edit Colours needs a Chroma");

        // The 2 Chroma from hotbar slot 31 fill the Chroma slot, which lets the editor open.
        screen.shiftClick(31);
        press(screen, "Edit Colours");
        Screen editor = assertInstanceOf(ArlecchinoColorScreen.class, game.minecraft.f_91080_);
        // Grid 0 cell (0, 0) gets swatch 12 and grid 1 cell (0, 0) gets swatch 9, the pair whose
        // output 0x5555FF is checked on the result.
        paint(editor, 12, 0, 0, 0);
        paint(editor, 9, 1, 0, 0);
        press(editor, "Apply");
        // Apply returns to the same workbench screen instance rather than closing it.
        assertTrue(game.minecraft.f_91080_ == screen);
        // Applying uses up the sword and one Chroma, so 2 becomes 1, while the recoloured copy
        // waits in the result stack.
        assertTrue(menu.getEquipmentStack().m_41619_());
        assertEquals(1, menu.getChromaStack().m_41613_());
        assertEquals(0x5555FF, ArlecchinoColorData.getColorChanges(menu.getResultStack()).get(0).getOutputColor());
        // The result must also carry colour data in the menu seen through game.minecraft.f_91074_.
        assertTrue(ArlecchinoColorData.hasColorData(((ArlecchinoMenu) game.minecraft.f_91074_.f_36096_).getResultStack()));
        // Shift-clicking menu slot 2 takes the result, which the check below looks for in
        // inventory slot 8.
        screen.shiftClick(2);
        // Stacks leave the menu backwards, so the last hotbar slot takes it.
        assertTrue(ArlecchinoColorData.hasColorData(game.player.m_150109_().m_8020_(8)));
    }
}
