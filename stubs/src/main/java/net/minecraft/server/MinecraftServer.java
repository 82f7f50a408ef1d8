// Stand-in for Minecraft 1.21.1's dedicated server (stubs/): not the real game. It runs one world folder:
// commands through a Brigadier-shaped dispatcher, logins, chat, item use, tab-list names and saved data,
// posting NeoForge's events on the real event bus so that the loaded mods do the work.
package net.minecraft.server;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final GameProfileCache profileCache = new GameProfileCache();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /** Players who logged in since the server started, online or not: they keep their inventory. */
    private final Map<String, ServerPlayer> players = new HashMap<>();
    private final PrintStream out;

    /** Loads the mods (once per JVM) and starts on the world folder, printing what happens to out. */
    public MinecraftServer(Path worldFolder, PrintStream out) {
        ModLoader.load();
        this.out = out;
        this.overworld = new ServerLevel(this, new DimensionDataStorage(worldFolder.resolve("data")));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public GameProfileCache getProfileCache() {
        return profileCache;
    }

    /** Logs in an offline-mode player, or returns the one already online. */
    public ServerPlayer login(String name) {
        ServerPlayer online = playerList.getPlayerByName(name);
        if (online != null) {
            return online;
        }
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = players.computeIfAbsent(name, key -> new ServerPlayer(this, new GameProfile(id, key)));
        profileCache.add(player.getGameProfile());
        playerList.getPlayers().add(player);
        out.println(name + " joined the game");
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout(String name) {
        if (playerList.getPlayers().remove(playerList.getPlayerByName(name))) {
            out.println(name + " left the game");
        }
    }

    /** Broadcasts the line to every online player unless a mod cancels the chat event. */
    public void chat(ServerPlayer player, String text) {
        if (NeoForge.EVENT_BUS.post(new ServerChatEvent(player, text)).isCanceled()) {
            return;
        }
        Component line = Component.literal("<" + player.getGameProfile().getName() + "> " + text);
        playerList.getPlayers().forEach(receiver -> receiver.getMessages().add(line));
        out.println(render(line));
    }

    /** Runs a command line without its slash; a null player means the console. */
    public int runCommand(ServerPlayer player, String command) {
        CommandSourceStack source = new CommandSourceStack(this, player);
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
    }

    /** Holds the item in the main hand from the first slot that has it (else the offhand) and uses it. */
    public boolean use(ServerPlayer player, Item item) {
        InteractionHand hand = InteractionHand.MAIN_HAND;
        int slot = 0;
        while (slot < player.getInventory().items.size() && !player.getInventory().items.get(slot).is(item)) {
            slot++;
        }
        if (slot < player.getInventory().items.size()) {
            player.getInventory().selected = slot;
        } else if (player.getOffhandItem().is(item)) {
            hand = InteractionHand.OFF_HAND;
        } else {
            return false;
        }
        item.use(overworld, player, hand);
        return true;
    }

    /** Writes the dirty saved data into the world folder. */
    public void save() {
        overworld.getDataStorage().save();
    }

    public void print(String prefix, Component message) {
        out.println(prefix + render(message));
    }

    /** The component's text, each run of one colour shown as {#RRGGBB text}. */
    public static String render(Component component) {
        List<Map.Entry<Integer, String>> parts = new ArrayList<>();
        flatten(component, null, parts);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            Integer color = parts.get(i).getKey();
            boolean starts = i == 0 || !Objects.equals(parts.get(i - 1).getKey(), color);
            boolean ends = i == parts.size() - 1 || !Objects.equals(parts.get(i + 1).getKey(), color);
            builder.append(color != null && starts ? String.format("{#%06X ", color) : "")
                    .append(parts.get(i).getValue())
                    .append(color != null && ends ? "}" : "");
        }
        return builder.toString();
    }

    /** Lists the text parts in order with their colour, a part without its own taking its parent's. */
    private static void flatten(Component component, Integer inherited, List<Map.Entry<Integer, String>> parts) {
        Integer color = component.getStyle().getColor() != null ? component.getStyle().getColor() : inherited;
        if (!component.getContents().isEmpty()) {
            parts.add(new AbstractMap.SimpleEntry<>(color, component.getContents()));
        }
        component.getSiblings().forEach(sibling -> flatten(sibling, color, parts));
    }
}
