// Stand-in for Brigadier's LiteralArgumentBuilder (stubs/): not the real library, only what nationmod and the stand-in host call.
package com.mojang.brigadier.builder;

import java.util.Map;

import com.mojang.brigadier.StringReader;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public boolean parse(StringReader reader, Map<String, Object> arguments) {
        return reader.readUnquotedWord().equals(literal);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }
}
