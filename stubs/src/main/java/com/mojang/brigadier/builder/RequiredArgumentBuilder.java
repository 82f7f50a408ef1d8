// Stand-in for Brigadier's RequiredArgumentBuilder (stubs/): not the real library, only what nationmod and the stand-in host call.
package com.mojang.brigadier.builder;

import java.util.Map;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean parse(StringReader reader, Map<String, Object> arguments) {
        T value = type.parse(reader);
        // A null value fails the node here, while Brigadier's argument types throw
        // CommandSyntaxException instead.
        if (value == null) {
            return false;
        }
        arguments.put(name, value);
        return true;
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }
}
