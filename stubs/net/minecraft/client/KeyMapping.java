// Stand-in for the host: Minecraft's net.minecraft.client.KeyMapping (a keyboard key, named as the controls menu shows it).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class KeyMapping {
    private final String name;
    private final int key;
    private final String category;

    /**
     * Ignores type and registers nothing; the game's constructor records each mapping in a static
     * table.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = keyCode;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public boolean matches(int keyCode, int scanCode) {
        return keyCode == key;
    }

    public Component getTranslatedKeyMessage() {
        return Component.literal(switch (key) {
            case GLFW.GLFW_KEY_UP -> "Up";
            case GLFW.GLFW_KEY_DOWN -> "Down";
            case GLFW.GLFW_KEY_LEFT -> "Left";
            case GLFW.GLFW_KEY_RIGHT -> "Right";
            case GLFW.GLFW_KEY_SPACE -> "Space";
            default -> String.valueOf((char) key);
        });
    }
}
