// Stand-in for Minecraft 1.21.1's Tag (stubs/): not the real game, only what nationmod and the stand-in host call.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
    byte TAG_COMPOUND = 10;

    Tag copy();
}
