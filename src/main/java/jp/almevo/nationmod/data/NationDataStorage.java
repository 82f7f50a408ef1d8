/*
 * Looks up the nation SavedData in the overworld's storage under "nation_data", so callers from
 * any dimension get the same instance.
 */
package jp.almevo.nationmod.data;

import net.minecraft.server.level.ServerLevel;

public class NationDataStorage {

    private static final String DATA_NAME = "nation_data";

    public static NationSavedData get(ServerLevel level) {
        return level.getServer()
                .overworld()
                .getDataStorage()
                .computeIfAbsent(
                        NationSavedData.FACTORY,
                        DATA_NAME
                );
    }
}
