/*
 * On login, makes sure the level's saved nation and player data are loaded, refreshes the tab-list
 * name, and gives a citizenship item to a player who carries none.
 */
package jp.almevo.nationmod.player;

import jp.almevo.nationmod.data.NationDataStorage;
import jp.almevo.nationmod.data.PlayerNationDataStorage;
import jp.almevo.nationmod.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerEvents {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players are handled; other entities fall through and nothing happens.
        if (event.getEntity() instanceof ServerPlayer player) {
            // Make sure the saved nation and player data are loaded for this level
            NationDataStorage.get(player.serverLevel());
            PlayerNationDataStorage.get(player.serverLevel());

            player.refreshTabListName();

            // The count covers every stack of the item in the inventory, so owning one or more
            // means no new item is given.
            boolean hasCitizenship = player.getInventory().countItem(ModItems.CITIZENSHIP.get()) > 0;
            if (hasCitizenship) {
                return;
            }

            ItemStack citizenship = new ItemStack(ModItems.CITIZENSHIP.get());
            player.addItem(citizenship);
        }
    }
}
