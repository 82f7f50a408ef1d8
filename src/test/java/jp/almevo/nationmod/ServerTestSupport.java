/*
 * Each test gets a new server on a fresh temporary folder before it runs. The helpers log players
 * in and run commands, chat and item use, returning only the messages that action added, rendered
 * with colours and joined by newlines. A restart saves and then opens a new server on the same
 * folder, which is how persistence is tested.
 */
package jp.almevo.nationmod;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.stream.Collectors;

import jp.almevo.nationmod.nation.Nation;
import jp.almevo.nationmod.nation.NationManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredItem;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server on a temporary world with the mod loaded as the console does, and
 * drives players through it; each call returns the text the player received meanwhile.
 */
abstract class ServerTestSupport {
    @TempDir
    Path world;
    MinecraftServer server;

    @BeforeEach
    void startServer() {
        // Server console output goes to a null stream.
        server = new MinecraftServer(world, new PrintStream(OutputStream.nullOutputStream()));
    }

    void restartServer() {
        server.save();
        startServer();
    }

    ServerPlayer login(String name) {
        return server.login(name);
    }

    String command(ServerPlayer player, String command) {
        // Counting the messages first lets receivedSince return only the reply to this command,
        // not earlier ones.
        int before = player.getMessages().size();
        server.runCommand(player, command);
        return receivedSince(player, before);
    }

    String chat(ServerPlayer player, String text) {
        int before = player.getMessages().size();
        server.chat(player, text);
        return receivedSince(player, before);
    }

    String use(ServerPlayer player, DeferredItem<Item> item) {
        int before = player.getMessages().size();
        server.use(player, item.get());
        return receivedSince(player, before);
    }

    ItemStack give(ServerPlayer player, DeferredItem<Item> item, int count) {
        ItemStack stack = new ItemStack(item.get(), count);
        // The given stack object is returned so a test can later read its count; that count shows
        // consumption only when the inventory keeps this very instance.
        player.addItem(stack);
        return stack;
    }

    String lastMessage(ServerPlayer player) {
        // Throws IndexOutOfBoundsException if the player has received no message yet.
        return player.getMessages().get(player.getMessages().size() - 1).getString();
    }

    /** The player's tab-list name with its colours, as the console's tab line shows it. */
    String tabName(ServerPlayer player) {
        Component name = player.getTabListDisplayName();
        return name == null ? null : MinecraftServer.render(name);
    }

    Nation nation(String name) {
        // Null when no nation has that name, which tests use to assert that nothing was founded.
        return NationManager.getNation(name);
    }

    private static String receivedSince(ServerPlayer player, int before) {
        // Gives an empty string when nothing arrived; two messages come back as one string with a
        // newline between them.
        return player.getMessages().subList(before, player.getMessages().size()).stream()
                .map(MinecraftServer::render)
                .collect(Collectors.joining("\n"));
    }
}
