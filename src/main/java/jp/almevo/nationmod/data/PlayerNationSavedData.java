/*
 * Writes each entry from PlayerNationManager.getPlayers() into a "Players" NBT list and, on load,
 * clears the manager and refills it with PlayerNationData rebuilt from that list. The manager
 * holds the state; this class only moves it to and from disk. Each entry keeps the player id plus
 * the nation name and pending invite nation, each written only when non-null.
 */
package jp.almevo.nationmod.data;

import java.util.UUID;

import jp.almevo.nationmod.player.PlayerNationData;
import jp.almevo.nationmod.player.PlayerNationManager;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;

public class PlayerNationSavedData extends SavedData {

    public static final SavedData.Factory<PlayerNationSavedData> FACTORY =
            new SavedData.Factory<>(
                    PlayerNationSavedData::new,
                    PlayerNationSavedData::load
            );

    // =========================
    // SAVE
    // =========================

    public PlayerNationSavedData() {
        // A new instance, built when no saved file exists or at the start of load, empties the
        // manager.
        PlayerNationManager.clear();
    }

    @Override
    public CompoundTag save(
            CompoundTag tag,
            HolderLookup.Provider provider
    ) {

        ListTag playerList = new ListTag();

        for (PlayerNationData data : PlayerNationManager.getPlayers()) {

            CompoundTag playerTag = new CompoundTag();

            playerTag.putUUID(
                    "PlayerId",
                    data.getPlayerId()
            );

            // Null strings are skipped rather than written, so on load a missing key leaves the
            // field as the PlayerNationData constructor set it.
            if (data.getNationName() != null) {

                playerTag.putString(
                        "NationName",
                        data.getNationName()
                );
            }

            if (data.getPendingInviteNation() != null) {

                playerTag.putString(
                        "PendingInviteNation",
                        data.getPendingInviteNation()
                );
            }

            playerList.add(playerTag);
        }

        tag.put("Players", playerList);

        return tag;
    }

    // =========================
    // LOAD
    // =========================

    public static PlayerNationSavedData load(
            CompoundTag tag,
            HolderLookup.Provider provider
    ) {

        PlayerNationSavedData data =
                new PlayerNationSavedData();

        // Empties the manager again so only entries from this tag are present once the loop
        // finishes.
        PlayerNationManager.clear();

        // A missing or differently typed list loads as no players.
        ListTag playerList =
                tag.getList("Players", Tag.TAG_COMPOUND);

        for (int i = 0; i < playerList.size(); i++) {

            CompoundTag playerTag =
                    playerList.getCompound(i);

            UUID playerId =
                    playerTag.getUUID("PlayerId");

            PlayerNationData playerData =
                    new PlayerNationData(playerId);

            if (playerTag.contains("NationName")) {

                playerData.setNationName(
                        playerTag.getString("NationName")
                );
            }

            if (playerTag.contains("PendingInviteNation")) {

                playerData.setPendingInviteNation(
                        playerTag.getString("PendingInviteNation")
                );
            }

            // Entries go to the manager in list order; nothing here checks for a repeated
            // PlayerId.
            PlayerNationManager.addPlayer(playerData);
        }

        return data;
    }
}
