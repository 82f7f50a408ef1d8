// Stand-in for Brigadier's CommandDispatcher (stubs/): not the real library, only what nationmod and the stand-in host call.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Brigadier merges the built node into its tree and returns it; this stub just keeps the
     * builder.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Walks the registered trees word by word and runs the command of the node the input ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        Command<S> command = null;
        while (reader.canRead()) {
            ArgumentBuilder<S, ?> matched = null;
            // The first child that parses wins, unlike Brigadier, which weighs every candidate.
            for (ArgumentBuilder<S, ?> child : children) {
                int start = reader.getCursor();
                if (child.parse(reader, arguments)) {
                    matched = child;
                    break;
                }
                reader.setCursor(start);
            }
            if (matched == null) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            command = matched.getCommand();
            children = matched.getChildren();
            if (reader.canRead()) {
                reader.setCursor(reader.getCursor() + 1);
            }
        }
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return command.run(new CommandContext<>(source, arguments));
    }
}
