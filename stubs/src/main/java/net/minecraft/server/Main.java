// Stand-in for Minecraft 1.21.1's dedicated-server start (stubs/): not the real game. A console that starts the
// stand-in server on a world folder (first argument, default "world") and reads one line at a time from
// standard input; ../shared/standin.md and the README list the lines it takes.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.StringJoiner;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class Main {

    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        // The first argument is the world folder itself here, while the game's Main takes options
        // such as --world and --nogui.
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "world"), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // stop ends the loop here without reaching the dispatcher, while Minecraft runs it as a
        // registered command.
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.isBlank()) {
                run(server, line.trim(), out);
            }
        }
        server.save();
        out.println("Saved the world; stopping the server");
    }

    private static void run(MinecraftServer server, String line, PrintStream out) {
        String[] words = line.split(" +");
        String name = words.length > 1 ? words[1] : "";
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        switch (words[0]) {
            case "login" -> server.login(name);
            case "logout" -> server.logout(name);
            case "tab" -> server.getPlayerList().getPlayers().forEach(online -> {
                Component tabName = online.getTabListDisplayName();
                out.println("[Server] tab: " + MinecraftServer.render(tabName != null ? tabName : Component.literal(online.getGameProfile().getName())));
            });
            case "creative" -> Registries.CREATIVE_MODE_TAB.values().forEach(tab -> out.println("[Server] " + describe(tab)));
            case "save" -> server.save();
            case "give", "use", "inv" -> {
                if (player == null) {
                    out.println("[Server] No online player: " + name);
                } else if (words[0].equals("inv")) {
                    printInventory(player, out);
                } else {
                    Item item = words.length > 2 ? Registries.ITEM.get(ResourceLocation.parse(words[2].contains(":") ? words[2] : "nationmod:" + words[2])) : null;
                    if (item == null) {
                        out.println("[Server] Unknown item: " + line);
                    } else if (words[0].equals("give")) {
                        player.addItem(new ItemStack(item, words.length > 3 ? Integer.parseInt(words[3]) : 1));
                    } else if (!server.use(player, item)) {
                        out.println("[Server] " + name + " has no " + words[2]);
                    }
                }
            }
            default -> {
                ServerPlayer speaker = server.getPlayerList().getPlayerByName(words[0]);
                String rest = line.substring(words[0].length()).trim();
                // A console command needs its leading slash here, because a line without one names
                // a player, while Minecraft's console runs a line as a command with or without the
                // slash.
                if (line.startsWith("/")) {
                    server.runCommand(null, line.substring(1));
                } else if (speaker == null || rest.isEmpty()) {
                    out.println("[Server] Unknown line (no such online player or command): " + line);
                } else if (rest.startsWith("/")) {
                    server.runCommand(speaker, rest.substring(1));
                } else {
                    server.chat(speaker, rest);
                }
            }
        }
    }

    private static String describe(CreativeModeTab tab) {
        StringJoiner items = new StringJoiner(", ");
        tab.getDisplayItems().forEach(item -> items.add(Registries.ITEM.getKey(item).toString()));
        return "creative tab " + MinecraftServer.render(tab.getDisplayName())
                + " (icon " + Registries.ITEM.getKey(tab.getIconItem().getItem()) + "): " + items;
    }

    private static void printInventory(ServerPlayer player, PrintStream out) {
        for (int slot = 0; slot <= player.getInventory().items.size(); slot++) {
            boolean offhand = slot == player.getInventory().items.size();
            ItemStack stack = offhand ? player.getOffhandItem() : player.getInventory().items.get(slot);
            if (!stack.isEmpty()) {
                CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                out.println("[Server] " + (offhand ? "offhand" : "slot " + slot) + ": "
                        + Registries.ITEM.getKey(stack.getItem()) + " x" + stack.getCount() + " " + data);
            }
        }
    }
}
