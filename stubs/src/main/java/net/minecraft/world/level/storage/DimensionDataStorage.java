// Stand-in for Minecraft 1.21.1's DimensionDataStorage (stubs/): not the real game, only what nationmod and the stand-in host call.
// Each entry is kept in <world>/data/<name>.dat as a serialized CompoundTag.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    /** One instance per name: read from its file the first time when the file exists, else made new. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            Path file = folder.resolve(key + ".dat");
            if (!Files.exists(file)) {
                return factory.constructor().get();
            }
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                return factory.deserializer().apply((CompoundTag) in.readObject(), null);
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        });
    }

    /** Writes every dirty entry to its file. */
    public void save() {
        try {
            Files.createDirectories(folder);
            for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
                if (entry.getValue().isDirty()) {
                    try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(entry.getKey() + ".dat")))) {
                        out.writeObject(entry.getValue().save(new CompoundTag(), null));
                    }
                    entry.getValue().setDirty(false);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
