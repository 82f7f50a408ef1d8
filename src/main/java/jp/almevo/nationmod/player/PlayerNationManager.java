/*
 * Keeps one static registry of per-player nation records keyed by player UUID. setNation and
 * setInvite create a record when none exists, while leaveNation and clearInvite do nothing for an
 * unknown player.
 */
package jp.almevo.nationmod.player;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerNationManager {
    private static final Map<UUID, PlayerNationData> PLAYERS = new HashMap<>();

    public static void addPlayer(PlayerNationData data) {
        PLAYERS.put(data.getPlayerId(), data);
    }

    public static PlayerNationData getPlayer(UUID uuid) {
        return PLAYERS.get(uuid);
    }

    public static boolean exists(UUID uuid) {
        return PLAYERS.containsKey(uuid);
    }

    /**
     * Creates the record on demand, so a player with no record can be given a nation without
     * calling addPlayer first.
     */
    public static void setNation(UUID uuid, String nation) {
        PlayerNationData data = PLAYERS.get(uuid);
        if (data == null) {
            data = new PlayerNationData(uuid);
            PLAYERS.put(uuid, data);
        }
        data.setNationName(nation);
    }

    /**
     * Clears only the nation name, so any pending invite and the record itself stay in the map.
     */
    public static void leaveNation(UUID uuid) {
        PlayerNationData data = PLAYERS.get(uuid);
        if (data != null) {
            data.setNationName(null);
        }
    }

    public static void setInvite(UUID uuid, String nation) {
        PlayerNationData data = PLAYERS.get(uuid);
        if (data == null) {
            data = new PlayerNationData(uuid);
            PLAYERS.put(uuid, data);
        }
        data.setPendingInviteNation(nation);
    }

    /**
     * Returns null both for an unknown player and for a known player without an invite.
     */
    public static String getInvite(UUID uuid) {
        PlayerNationData data = PLAYERS.get(uuid);
        return data == null ? null : data.getPendingInviteNation();
    }

    public static void clearInvite(UUID uuid) {
        PlayerNationData data = PLAYERS.get(uuid);
        if (data != null) {
            data.setPendingInviteNation(null);
        }
    }

    /**
     * Returns the map's live view, so removing through it also removes players from the registry.
     */
    public static Collection<PlayerNationData> getPlayers() {
        return PLAYERS.values();
    }

    public static void clear() {
        PLAYERS.clear();
    }
}
