// Stand-in for Minecraft 1.21.1's MutableComponent (stubs/): not the real game, only what nationmod and the stand-in host call.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    /** Translations the host read from the loaded mods' lang files. */
    public static final Map<String, String> TRANSLATIONS = new HashMap<>();

    private final String text;
    private final String key;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    @Override
    public String getContents() {
        return key == null ? text : TRANSLATIONS.getOrDefault(key, key);
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String toString() {
        // Plain text here, while Minecraft's toString gives a debug description of the contents
        // and siblings.
        return getString();
    }
}
