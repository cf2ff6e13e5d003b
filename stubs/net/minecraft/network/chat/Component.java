// Stand-in for the host: Minecraft's net.minecraft.network.chat.Component (plain text, translated when read).
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;

import net.minecraft.locale.Language;

@FunctionalInterface
public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }

    /** The key's text from the loaded language files, with the arguments in place of its %s in order. */
    static Component translatable(String key, Object... args) {
        return () -> {
            String pattern = Language.getInstance().getOrDefault(key);
            Object[] texts = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
            try {
                return String.format(pattern, texts);
            } catch (IllegalFormatException e) {
                return pattern;
            }
        };
    }
}
