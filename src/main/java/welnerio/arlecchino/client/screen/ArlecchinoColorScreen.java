package welnerio.arlecchino.client.screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import welnerio.arlecchino.client.ArlecchinoColorData.ColorCell;
import welnerio.arlecchino.network.ApplyGridColorPacket;
import welnerio.arlecchino.network.ApplyWorkbenchColorPacket;
import welnerio.arlecchino.network.ArlecchinoNetwork;
import welnerio.arlecchino.network.ClearColorDataPacket;
import welnerio.arlecchino.network.ClearWorkbenchColorPacket;

/**
 * Colour editor: builds one colour change from a palette, 4x4 source, destination and (for the held
 * item) exclusion grids and three sliders, then sends it for the held item or the workbench.
 */
public class ArlecchinoColorScreen extends Screen {
    // Only the chat colours: non-colour formatting codes have no RGB value.
    private static final ChatFormatting[] COLORS = Arrays.stream(ChatFormatting.values())
            .filter(formatting -> formatting.m_126665_() != null)
            .toArray(ChatFormatting[]::new);
    private static final String[] GRID_NAMES = {"Source", "Destination", "Excluded"};
    /**
     * Marks an unpainted cell. It is never sent, because cells(grid) skips it.
     */
    private static final int EMPTY = -1;
    private static final int PANEL_WIDTH = 400;
    private static final int PANEL_HEIGHT = 190;
    // Offsets inside the panel; a cell is 14 pixels with a 1 pixel gap, so a grid is 60 wide.
    private static final int CELL = 15;
    private static final int PALETTE_Y = 14;
    private static final int GRID_Y = 50;
    /**
     * Grids start 84 apart, so 60-pixel grids have 24 pixels between them. The third grid starts
     * at 168, ahead of the item box at 252.
     */
    private static final int GRID_SPACING = 84;
    private static final int ITEM_X = 252;
    private static final int SLIDER_Y = 118;
    private static final int BUTTON_Y = 146;

    // The workbench screen to go back to, or null when editing the held item.
    private final Screen parent;
    private final int containerId;
    private final ItemStack workbenchStack;
    // Painted RGB colours per grid, row by row, EMPTY where unpainted; kept across re-inits.
    private final int[][] cells = new int[3][16];
    // Tolerance, chroma multiplier and luminosity multiplier.
    private final float[] values = {0.2F, 1.0F, 1.0F};
    private ChatFormatting picked = ChatFormatting.WHITE;

    /** Edits the player's held item, as opened by /arlecchino gui. */
    public ArlecchinoColorScreen() {
        // The -1 id is never sent, since containerId only goes into workbench packets and those
        // need a parent.
        this(null, -1, ItemStack.f_41583_);
    }

    /** Edits a copy of the workbench's equipment; Apply, Clear and Escape return to the parent. */
    public ArlecchinoColorScreen(Screen parent, int containerId, ItemStack equipment) {
        super(Component.m_237113_("Arlecchino Colours"));
        this.parent = parent;
        this.containerId = containerId;
        this.workbenchStack = equipment;
        for (int[] grid : cells) {
            Arrays.fill(grid, EMPTY);
        }
    }

    private int left() {
        return (this.f_96543_ - PANEL_WIDTH) / 2;
    }

    private int top() {
        return (this.f_96544_ - PANEL_HEIGHT) / 2;
    }

    // The workbench packet carries no exclusions, so that grid is only shown for the held item.
    private int gridCount() {
        return parent == null ? 3 : 2;
    }

    @Override
    protected void m_7856_() {
        // Sliders take their start position from values[]. Rebuilding the widgets therefore keeps
        // the current settings.
        int left = left();
        int top = top();
        // Tolerance runs 0 to 1, the same cap the colorchange command enforces. Chroma and
        // luminosity run 0 to 10.
        m_142416_(new ValueSlider(left, top + SLIDER_Y, 0, "Tolerance", 1.0F));
        m_142416_(new ValueSlider(left + 136, top + SLIDER_Y, 1, "Chroma", 10.0F));
        m_142416_(new ValueSlider(left + 272, top + SLIDER_Y, 2, "Luminosity", 10.0F));
        m_142416_(Button.m_253074_(Component.m_237113_("Apply"), button -> apply())
                .m_252987_(left + 96, top + BUTTON_Y, 100, 20)
                .m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Clear"), button -> clear())
                .m_252987_(left + 204, top + BUTTON_Y, 100, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        int left = left();
        int top = top();
        String title = this.f_96539_.getString();
        guiGraphics.m_280056_(this.f_96547_, title, (this.f_96543_ - this.f_96547_.m_92895_(title)) / 2, top, 0xFFFFFF, true);

        // The picked swatch gets a white frame in the 1 pixel gaps around it.
        for (int i = 0; i < COLORS.length; i++) {
            // Swatch i starts at i * 15. With the 16 chat colours, the last one spans 225 to 238,
            // left of the label at 246.
            int x = left + i * CELL;
            if (COLORS[i] == picked) {
                guiGraphics.m_280509_(x - 1, top + PALETTE_Y - 1, x + 15, top + PALETTE_Y + 15, 0xFFFFFFFF);
            }
            guiGraphics.m_280509_(x, top + PALETTE_Y, x + 14, top + PALETTE_Y + 14, 0xFF000000 | COLORS[i].m_126665_());
        }
        guiGraphics.m_280056_(this.f_96547_, "Colour: " + picked.name().toLowerCase(Locale.ROOT),
                left + 246, top + PALETTE_Y + 3, 0xFFFFFF, true);

        for (int grid = 0; grid < gridCount(); grid++) {
            int gridX = left + grid * GRID_SPACING;
            guiGraphics.m_280056_(this.f_96547_, GRID_NAMES[grid], gridX, top + GRID_Y - 12, 0xFFFFFF, true);
            for (int i = 0; i < 16; i++) {
                int x = gridX + i % 4 * CELL;
                int y = top + GRID_Y + i / 4 * CELL;
                // Stored colours carry no alpha, so painted cells get 0xFF added. Empty cells draw
                // dark grey.
                int color = cells[grid][i] == EMPTY ? 0xFF3A3A3A : 0xFF000000 | cells[grid][i];
                guiGraphics.m_280509_(x, y, x + 14, y + 14, color);
            }
        }

        guiGraphics.m_280056_(this.f_96547_, "Item", left + ITEM_X, top + GRID_Y - 12, 0xFFFFFF, true);
        guiGraphics.m_280509_(left + ITEM_X, top + GRID_Y, left + ITEM_X + 18, top + GRID_Y + 18, 0xFF8B8B8B);
        guiGraphics.m_280480_(editedStack(), left + ITEM_X + 1, top + GRID_Y + 1);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /** The held item is read live, so an applied change shows once the server syncs it. */
    private ItemStack editedStack() {
        return parent == null ? this.f_96541_.f_91074_.m_21205_() : workbenchStack;
    }

    /** Left click on a swatch picks it; on a cell, left paints it and right empties it. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Widgets see the click first, so a slider or button press never also paints or picks.
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        // Flooring makes a click half a pixel left of the panel give -1 rather than truncating to
        // 0, which would hit swatch 0.
        int x = (int) Math.floor(mouseX) - left();
        int y = (int) Math.floor(mouseY) - top();
        // x % CELL < 14 skips the 1 pixel gap: x = 29 is the gap after swatch 1 and picks nothing.
        // The width check keeps x / CELL below COLORS.length.
        if (button == 0 && x >= 0 && x < COLORS.length * CELL && x % CELL < 14 && y >= PALETTE_Y && y < PALETTE_Y + 14) {
            picked = COLORS[x / CELL];
            return true;
        }
        for (int grid = 0; grid < gridCount(); grid++) {
            int gridX = x - grid * GRID_SPACING;
            int gridY = y - GRID_Y;
            // Unlike the palette, the gap after a cell still counts as that cell: gridX = 14
            // paints cell 0.
            if ((button == 0 || button == 1) && gridX >= 0 && gridX < 4 * CELL && gridY >= 0 && gridY < 4 * CELL) {
                // Row times 4 plus column. For example, gridX 40 and gridY 20 give row 1, column
                // 2, index 6.
                cells[grid][gridY / CELL * 4 + gridX / CELL] = button == 0 ? picked.m_126665_() : EMPTY;
                return true;
            }
        }
        return false;
    }

    /** Painted cells of a grid, row by row, so cells at the same place in two grids pair up. */
    private List<ColorCell> cells(int grid) {
        List<ColorCell> list = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            if (cells[grid][i] != EMPTY) {
                // Column first, then row, so index 6 becomes the cell at (2, 1).
                list.add(new ColorCell(cells[grid][i], i % 4, i / 4));
            }
        }
        return list;
    }

    /**
     * Needs a source and a destination cell, since a change without them is not stored (and the
     * workbench would still use up its items).
     */
    private void apply() {
        List<ColorCell> source = cells(0);
        List<ColorCell> destination = cells(1);
        if (source.isEmpty() || destination.isEmpty()) {
            return;
        }
        if (parent == null) {
            // The values go in array order: tolerance, chroma, luminosity.
            ArlecchinoNetwork.CHANNEL.sendToServer(new ApplyGridColorPacket(source, destination, cells(2), values[0], values[1], values[2]));
        } else {
            ArlecchinoNetwork.CHANNEL.sendToServer(new ApplyWorkbenchColorPacket(containerId, source, destination, values[0], values[1], values[2]));
            // Returns at once without waiting for a reply; the parent's menu is still open.
            this.f_96541_.m_91152_(parent);
        }
    }

    private void clear() {
        if (parent == null) {
            ArlecchinoNetwork.CHANNEL.sendToServer(new ClearColorDataPacket());
        } else {
            ArlecchinoNetwork.CHANNEL.sendToServer(new ClearWorkbenchColorPacket(containerId));
            this.f_96541_.m_91152_(parent);
        }
    }

    /** Escape goes back to the workbench screen, whose menu is still open, or closes the editor. */
    @Override
    public void m_7379_() {
        if (parent != null) {
            this.f_96541_.m_91152_(parent);
        } else {
            super.m_7379_();
        }
    }

    /** A slider from 0 to max over one of the values, showing it with two decimals. */
    private final class ValueSlider extends AbstractSliderButton {
        private final int index;
        private final String label;
        private final float max;

        ValueSlider(int x, int y, int index, String label, float max) {
            // The start position is the value as a fraction of max. A tolerance of 0.2 sits at
            // 0.2, and a chroma of 1.0 at 0.1.
            super(x, y, 128, 20, Component.m_237113_(label), values[index] / max);
            this.index = index;
            this.label = label;
            this.max = max;
            // Shows the number from the start, not only the bare label.
            m_5695_();
        }

        @Override
        protected void m_5695_() {
            m_93666_(Component.m_237113_(String.format(Locale.ROOT, "%s: %.2f", label, values[index])));
        }

        @Override
        protected void m_5697_() {
            // This is the inverse of the constructor's values[index] / max. A position of 0.35 on
            // Chroma stores 3.5.
            values[index] = (float) (this.f_93577_ * max);
        }
    }
}
