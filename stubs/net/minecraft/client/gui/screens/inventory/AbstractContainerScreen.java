// Stand-in for Minecraft 1.20.1's AbstractContainerScreen: a menu's screen, a panel centred on the
// GUI with the menu's slot items, labels and tooltips; a shift-click moves a slot's stack on the server.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    // imageWidth
    protected int f_97726_ = 176;
    // imageHeight
    protected int f_97727_ = 166;
    // inventoryLabelY
    protected int f_97731_;
    // menu
    protected final T f_97732_;
    // leftPos
    protected int f_97735_;
    // topPos
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    // render: the panel, the widgets, the slot items, the title and the inventory label
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        for (Slot slot : f_97732_.f_38839_) {
            graphics.m_280480_(slot.m_7993_(), f_97735_ + slot.x, f_97736_ + slot.y);
        }
        graphics.m_280056_(f_96547_, f_96539_.getString(), f_97735_ + 8, f_97736_ + 6, 0x404040, false);
        graphics.m_280056_(f_96547_, "Inventory", f_97735_ + 8, f_97736_ + f_97731_, 0x404040, false);
    }

    // renderBg
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    // renderTooltip: the mod shows no tooltips, so none is drawn
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    private Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            double x = mouseX - f_97735_ - slot.x;
            double y = mouseY - f_97736_ - slot.y;
            if (x >= -1 && y >= -1 && x < 17 && y < 17) {
                return slot;
            }
        }
        return null;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        Slot slot = slotAt(mouseX, mouseY);
        // Only a shift left-click acts here; a plain click, which the real screen uses to pick up
        // or place a stack, does nothing.
        if (slot != null && button == 0 && Screen.shiftDown) {
            shiftClick(slot.index);
        }
        return slot != null;
    }

    /** A shift-click on a slot, done as the game's click packet does it: on the server's open menu. */
    public void shiftClick(int slotIndex) {
        ServerPlayer player = Minecraft.m_91087_().connection.player;
        if (player.f_36096_.f_38840_ == f_97732_.f_38840_) {
            player.f_36096_.quickMove(player, slotIndex);
            player.f_36096_.m_38946_();
        }
    }

    // removed
    @Override
    public void m_7861_() {
        if (f_96541_.f_91074_ != null) {
            f_97732_.m_6877_(f_96541_.f_91074_);
        }
    }

    // onClose: the server closes the menu too
    @Override
    public void m_7379_() {
        f_96541_.f_91074_.closeContainer();
        super.m_7379_();
    }
}
