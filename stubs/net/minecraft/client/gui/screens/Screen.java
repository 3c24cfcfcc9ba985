// Stand-in for Minecraft 1.20.1's Screen: a titled GUI page with widgets, set up when it is shown and
// given the mouse clicks and key presses.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** Whether the shift key is held while clicking. */
    public static boolean shiftDown;
    // title
    protected final Component f_96539_;
    // minecraft
    protected Minecraft f_96541_;
    // font
    protected Font f_96547_;
    // width
    public int f_96543_;
    // height
    public int f_96544_;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Shown at this size: the widgets are built again. */
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    public List<AbstractWidget> children() {
        return Collections.unmodifiableList(widgets);
    }

    // init
    protected void m_7856_() {
    }

    // addRenderableWidget
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    // render: the widgets
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            widget.render(graphics);
        }
    }

    // renderBackground: darkens what is behind
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    // removed
    public void m_7861_() {
    }

    // onClose
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    // mouseClicked: the first widget under the mouse takes it
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    // keyPressed: Escape closes
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here; the real screen first asks shouldCloseOnEsc and sends other
        // keys to the focused widget.
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        return false;
    }
}
