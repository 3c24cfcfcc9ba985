// Stand-in for Minecraft 1.20.1's Font: text measured and drawn with a small system sans-serif face.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

public class Font {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, false);
    /** The face the text is drawn with. */
    public final java.awt.Font face = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 10);

    // width
    public int m_92895_(String text) {
        return (int) Math.ceil(face.getStringBounds(text, CONTEXT).getWidth());
    }
}
