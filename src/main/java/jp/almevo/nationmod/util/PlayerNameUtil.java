package jp.almevo.nationmod.util;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * プレイヤーUUIDから表示用のプレイヤー名を取得するユーティリティクラス。
 */
public class PlayerNameUtil {

    /**
     * The online player's name, else the name in the server's profile cache, else the UUID as
     * text. A null UUID reads as "None", as a missing nation does.
     */
    public static String getPlayerName(MinecraftServer server, UUID uuid) {
        if (uuid == null) {
            return "None";
        }

        ServerPlayer player = server.getPlayerList().getPlayer(uuid);
        if (player != null) {
            return player.getGameProfile().getName();
        }

        return server.getProfileCache()
                .get(uuid)
                .map(GameProfile::getName)
                .orElse(uuid.toString());
    }
}
