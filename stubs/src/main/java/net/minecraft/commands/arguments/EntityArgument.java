// Stand-in for Minecraft 1.21.1's EntityArgument (stubs/): not the real game, only what nationmod calls.
// A player argument is one online player's name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {

    public static EntityArgument player() {
        return new EntityArgument();
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String playerName = context.getArgument(name, String.class);
        ServerPlayer player = context.getSource().getServer().getPlayerList().getPlayerByName(playerName);
        if (player == null) {
            throw new CommandSyntaxException("No player was found: " + playerName);
        }
        return player;
    }

    @Override
    public String parse(StringReader reader) {
        // Selectors such as @s or @p are kept as a plain name here, so the player lookup fails,
        // while Minecraft resolves them.
        String word = reader.readUnquotedWord();
        return word.isEmpty() ? null : word;
    }
}
