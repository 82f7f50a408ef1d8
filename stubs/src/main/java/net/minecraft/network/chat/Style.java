// Stand-in for Minecraft 1.21.1's Style (stubs/): not the real game, only what nationmod and the stand-in host call.
package net.minecraft.network.chat;

public class Style {
    public static final Style EMPTY = new Style(null);

    private final Integer color;

    private Style(Integer color) {
        this.color = color;
    }

    public Style withColor(int rgb) {
        return new Style(rgb);
    }

    /** The RGB colour, or null when the part takes its parent's. */
    public Integer getColor() {
        return color;
    }
}
