// Stand-in for Minecraft 1.21.1's Registry (stubs/): not the real game, only what nationmod and the stand-in host call.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public boolean containsKey(ResourceLocation id) {
        return entries.containsKey(id);
    }

    /** The entry under id, or null when nothing is registered there. */
    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    public ResourceLocation getKey(T value) {
        return entries.entrySet().stream()
                .filter(entry -> entry.getValue() == value)
                .map(Map.Entry::getKey)
                .findFirst()
                .orElse(null);
    }

    public Iterable<T> values() {
        return entries.values();
    }

    public void register(ResourceLocation id, T value) {
        if (entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration: " + id);
        }
    }
}
