// Stand-in for Minecraft 1.21.1's Player (stubs/): not the real game, only what nationmod and the stand-in host call.
package net.minecraft.world.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public abstract class Player {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory();

    protected Player(GameProfile gameProfile) {
        this.gameProfile = gameProfile;
    }

    public UUID getUUID() {
        return gameProfile.getId();
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public ItemStack getMainHandItem() {
        return inventory.items.get(inventory.selected);
    }

    public ItemStack getOffhandItem() {
        return inventory.offhand.get(0);
    }

    /**
     * Minecraft merges into matching stacks first; the stub inventory only fills the first empty
     * main slot, so each added stack takes its own slot.
     */
    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    public abstract MinecraftServer getServer();

    public abstract void sendSystemMessage(Component message);
}
