// Stand-in for Minecraft 1.21.1's HolderLookup (stubs/): not the real game, only what nationmod calls.
package net.minecraft.core;

public interface HolderLookup {

    interface Provider {
    }
}
