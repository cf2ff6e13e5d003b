// Stand-in for the host: Minecraft's net.minecraft.client.gui.GuiGraphics. It paints into an image through the
// pose (translate and scale on x and y), an item as a flat square coloured from its id, and keeps the strings it drew.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final BufferedImage image;
    public final List<String> drawnStrings = new ArrayList<>();
    private final Graphics2D graphics;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        float[] a = pose.apply(x1, y1), b = pose.apply(x2, y2);
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.round(Math.min(a[0], b[0])), Math.round(Math.min(a[1], b[1])),
                Math.round(Math.abs(b[0] - a[0])), Math.round(Math.abs(b[1] - a[1])));
    }

    /** As in the game, a text colour with no alpha is drawn opaque. */
    public int drawString(Font font, String text, int x, int y, int color) {
        // No drop shadow here, though the game's drawString draws one by default.
        drawnStrings.add(text);
        float[] at = pose.apply(x, y);
        graphics.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, Math.round(10 * at[3])));
        graphics.drawString(text, at[0], at[1] + 8 * at[3]);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().hashCode());
    }
}
