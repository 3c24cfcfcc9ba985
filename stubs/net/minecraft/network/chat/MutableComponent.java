// Stand-in for Minecraft 1.20.1's MutableComponent: text with a colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private ChatFormatting color;

    MutableComponent(String text) {
        this.text = text;
    }

    // withStyle
    public MutableComponent m_130940_(ChatFormatting color) {
        // Any format, even bold, is kept as the colour here, while the game applies bold as bold.
        this.color = color;
        return this;
    }

    public ChatFormatting getColor() {
        return color;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
