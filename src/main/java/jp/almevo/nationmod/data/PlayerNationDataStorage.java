/*
 * Returns the per-player nation SavedData stored under "player_nation_data" in the overworld, so
 * every dimension shares one instance; the first call creates or loads it.
 */
package jp.almevo.nationmod.data;

import net.minecraft.server.level.ServerLevel;

public class PlayerNationDataStorage {

    private static final String DATA_NAME =
            "player_nation_data";

    public static PlayerNationSavedData get(
            ServerLevel level
    ) {

        return level.getServer()
                .overworld()
                .getDataStorage()
                .computeIfAbsent(
                        PlayerNationSavedData.FACTORY,
                        DATA_NAME
                );
    }
}
