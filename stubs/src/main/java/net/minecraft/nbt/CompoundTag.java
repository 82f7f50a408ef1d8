// Stand-in for Minecraft 1.21.1's CompoundTag (stubs/): not the real game, only what nationmod and the stand-in host call.
// Values are kept as Java objects (String, Integer, UUID, Tag); absent keys read as "" / 0 / an empty list.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public void putUUID(String key, UUID value) {
        values.put(key, value);
    }

    public UUID getUUID(String key) {
        return (UUID) values.get(key);
    }

    public boolean hasUUID(String key) {
        return values.get(key) instanceof UUID;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public void put(String key, Tag value) {
        values.put(key, value);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    /** The list under key when it holds entries of that type id (10: compounds), else an empty list. */
    public ListTag getList(String key, int type) {
        if (values.get(key) instanceof ListTag list && (type != TAG_COMPOUND || list.isCompoundList())) {
            return list;
        }
        return new ListTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            copy.values.put(entry.getKey(), value instanceof Tag tag ? tag.copy() : value);
        }
        return copy;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
