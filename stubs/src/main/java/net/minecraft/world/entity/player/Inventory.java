// Stand-in for Minecraft 1.21.1's Inventory (stubs/): not the real game, only what nationmod and the stand-in host call.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    /** The slot of items held in the main hand. */
    public int selected;

    public int countItem(Item item) {
        int count = 0;
        for (ItemStack stack : items) {
            count += stack.is(item) ? stack.getCount() : 0;
        }
        return count + (offhand.get(0).is(item) ? offhand.get(0).getCount() : 0);
    }

    /** Puts the stack into the first empty slot; false when every slot is taken. */
    public boolean add(ItemStack stack) {
        for (int slot = 0; slot < items.size(); slot++) {
            if (items.get(slot).isEmpty()) {
                items.set(slot, stack);
                return true;
            }
        }
        return false;
    }

    public void setChanged() {
    }
}
