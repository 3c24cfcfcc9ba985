/*
 * Container screen for ArlecchinoMenu that draws a fixed background, two labels and an "Edit
 * Colours" button. The button switches to ArlecchinoColorScreen only when the menu's equipment and
 * chroma stacks are both non-empty. The openingColorEditor flag links openColorEditor to m_7861_:
 * it is set just before the switch and makes the next m_7861_ call skip the super call exactly
 * once.
 */
package welnerio.arlecchino.client.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import welnerio.arlecchino.world.inventory.ArlecchinoMenu;

public class ArlecchinoBlockScreen extends AbstractContainerScreen<ArlecchinoMenu> {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("arlecchino", "textures/screens/arlecchinogui.png");

    /**
     * True only between openColorEditor and the next m_7861_ call, which clears it.
     */
    private boolean openingColorEditor = false;

    public ArlecchinoBlockScreen(ArlecchinoMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);

        // These are the extents passed to the background draw in m_7286_, so they must match the
        // texture region.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97731_ = 72;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // The position is offset by f_97735_ and f_97736_, the same offsets the background and
        // labels use, so all of them stay aligned.
        m_142416_(Button.m_253074_(Component.m_237113_("Edit Colours"), button -> openColorEditor())
                .m_252987_(this.f_97735_ + 62, this.f_97736_ + 68, 82, 18)
                .m_253136_()
        );
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.m_280218_(BACKGROUND, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // Drawn after the super call, so the labels come after everything it renders.
        guiGraphics.m_280056_(this.f_96547_, "Equipment", this.f_97735_ + 12, this.f_97736_ + 25, 0x404040, false);
        guiGraphics.m_280056_(this.f_96547_, "Chroma", this.f_97735_ + 24, this.f_97736_ + 47, 0x404040, false);

        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    private void openColorEditor() {
        ItemStack equipment = this.f_97732_.getEquipmentStack();
        ItemStack chroma = this.f_97732_.getChromaStack();

        // If either slot is empty, the button click does nothing and the flag stays false.
        if (equipment.m_41619_() || chroma.m_41619_()) {
            return;
        }

        // The flag must already be true when m_7861_ is next called, so it is set before m_91152_,
        // not after.
        openingColorEditor = true;
        // The editor gets this screen, the menu's f_38840_ value and the result of m_41777_ on the
        // equipment stack, not the slot stack itself.
        this.f_96541_.m_91152_(new ArlecchinoColorScreen(this, this.f_97732_.f_38840_, equipment.m_41777_()));
    }

    /**
     * While the colour editor is being opened, the base removal logic is skipped once, which keeps
     * the menu alive for the editor.
     */
    @Override
    public void m_7861_() {
        if (openingColorEditor) {
            openingColorEditor = false;
            return;
        }

        super.m_7861_();
    }
}
