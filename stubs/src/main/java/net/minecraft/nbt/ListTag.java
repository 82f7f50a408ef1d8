// Stand-in for Minecraft 1.21.1's ListTag (stubs/): not the real game, only what nationmod and the stand-in host call.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag implements Tag {
    private final ArrayList<Tag> entries = new ArrayList<>();

    public boolean add(Tag tag) {
        return entries.add(tag);
    }

    public int size() {
        return entries.size();
    }

    public CompoundTag getCompound(int index) {
        return entries.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    boolean isCompoundList() {
        return entries.stream().allMatch(CompoundTag.class::isInstance);
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        entries.forEach(tag -> copy.add(tag.copy()));
        return copy;
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
