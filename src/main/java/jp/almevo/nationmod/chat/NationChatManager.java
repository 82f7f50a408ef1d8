/*
 * Tracks which nation-name input, if any, each player is waiting to give, keyed by player UUID.
 */
package jp.almevo.nationmod.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NationChatManager {

    private static final Map<UUID, ChatState> CHAT_STATE = new HashMap<>();

    //状態のセット
    public static void setState(UUID player, ChatState state) {
        CHAT_STATE.put(player, state);
    }

    //状態のゲット
    public static ChatState getState(UUID player) {
        // Players with no entry read as NONE.
        return CHAT_STATE.getOrDefault(player, ChatState.NONE);
    }

    //状態の削除
    public static void clear(UUID player) {
        // Removing the entry instead of storing NONE keeps the map holding only waiting players.
        CHAT_STATE.remove(player);
    }
}
