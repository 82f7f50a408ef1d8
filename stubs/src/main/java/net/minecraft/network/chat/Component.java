// Stand-in for Minecraft 1.21.1's Component (stubs/): not the real game, only what nationmod and the stand-in host call.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    /** Resolved from the loaded mods' en_us.json when read; an unknown key reads as itself. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** This part's own text, without its siblings. */
    String getContents();

    Style getStyle();

    List<Component> getSiblings();

    MutableComponent copy();

    default String getString() {
        StringBuilder builder = new StringBuilder(getContents());
        for (Component sibling : getSiblings()) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }
}
