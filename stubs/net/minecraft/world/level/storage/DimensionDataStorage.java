// Stand-in for the host: Minecraft's net.minecraft.world.level.storage.DimensionDataStorage over <world>/data.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Path dataFolder;

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    /** The one instance under this name: loaded from name.dat when that file exists, else new. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = dataFolder.resolve(n + ".dat");
            if (!Files.exists(file)) return factory.constructor().get();
            try {
                // Unlike Minecraft, this skips the data fixer, passes null registries and throws
                // on a read error, which Minecraft logs before creating new data.
                return factory.deserializer().apply(NbtIo.readCompressed(file).getCompound("data"), null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            try {
                Files.createDirectories(dataFolder);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.save(dataFolder.resolve(name + ".dat"), null);
        });
    }
}
