// Stand-in for Minecraft 1.21.1's ServerPlayer (stubs/): not the real game, only what nationmod and the stand-in host call.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    /** Every message this player received, system messages and chat alike. */
    private final List<Component> messages = new ArrayList<>();
    private Component tabListDisplayName;

    public ServerPlayer(MinecraftServer server, GameProfile gameProfile) {
        super(gameProfile);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return server.overworld();
    }

    @Override
    public void sendSystemMessage(Component message) {
        messages.add(message);
        server.print("[" + getGameProfile().getName() + "] ", message);
    }

    public List<Component> getMessages() {
        return messages;
    }

    /** Asks the mods for this player's tab-list name; null leaves the plain name. */
    public void refreshTabListName() {
        tabListDisplayName = NeoForge.EVENT_BUS.post(new PlayerEvent.TabListNameFormat(this)).getDisplayName();
    }

    public Component getTabListDisplayName() {
        return tabListDisplayName;
    }
}
