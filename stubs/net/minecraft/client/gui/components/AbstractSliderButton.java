// Stand-in for Minecraft 1.20.1's AbstractSliderButton: a widget holding a value from 0 to 1, set by
// where the mouse clicks along it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    // value
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** The value from the mouse's place along the track, less the handle's 4 pixels at each end. */
    @Override
    protected void onClick(double mouseX, double mouseY) {
        double old = f_93577_;
        f_93577_ = Math.max(0.0, Math.min(1.0, (mouseX - (x + 4)) / (width - 8)));
        if (f_93577_ != old) {
            m_5697_();
        }
        m_5695_();
    }

    @Override
    public void render(GuiGraphics graphics) {
        renderBox(graphics);
        int handle = x + (int) (f_93577_ * (width - 8));
        graphics.m_280509_(handle, y, handle + 8, y + height, 0xFFC6C6C6);
        renderMessage(graphics);
    }

    // updateMessage
    protected abstract void m_5695_();

    // applyValue
    protected abstract void m_5697_();
}
