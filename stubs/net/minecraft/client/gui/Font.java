// Stand-in for the host: Minecraft's net.minecraft.client.gui.Font, a fixed-width font of 6 px a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int width(String text) {
        // Fixed 6 px; the game's glyph widths vary.
        return text.length() * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
