// Stand-in for the host: Minecraft's net.minecraft.locale.Language (en_us only, filled from the mods' lang files).
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> storage = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    /**
     * Merges the pairs straight into this map; Minecraft's loadFromJson is static and hands each
     * pair to a given consumer.
     */
    public void loadFromJson(InputStream in) {
        storage.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() {}.getType()));
    }

    public String getOrDefault(String key) {
        return storage.getOrDefault(key, key);
    }
}
