// Stand-in for Minecraft 1.21.1's Item (stubs/): not the real game, only what nationmod and the stand-in host call.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {

    public Item(Properties properties) {
    }

    /** An item without its own use does nothing and passes. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return new InteractionResultHolder<>(false, player.getItemInHand(hand));
    }

    public static class Properties {
    }
}
