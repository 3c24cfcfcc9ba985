// Stand-in for Minecraft 1.20.1's AbstractWidget: a box on a screen with a message, clicked by the mouse.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    // setMessage
    public void m_93666_(Component message) {
        this.message = message;
    }

    // getMessage
    public Component m_6035_() {
        return message;
    }

    /** A left click inside the box reaches the widget. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // No active or visible check and no click sound, unlike Minecraft, whose widget ignores
        // clicks while inactive or hidden and plays the button sound before onClick.
        if (button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        onClick(mouseX, mouseY);
        return true;
    }

    protected abstract void onClick(double mouseX, double mouseY);

    public void render(GuiGraphics graphics) {
        renderBox(graphics);
        renderMessage(graphics);
    }

    protected void renderBox(GuiGraphics graphics) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF000000);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF6F6F6F);
    }

    protected void renderMessage(GuiGraphics graphics) {
        Font font = Minecraft.m_91087_().f_91062_;
        String text = m_6035_().getString();
        graphics.m_280056_(font, text, x + (width - font.m_92895_(text)) / 2, y + (height - 8) / 2, 0xFFFFFF, true);
    }
}
