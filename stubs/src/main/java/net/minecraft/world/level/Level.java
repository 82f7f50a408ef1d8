// Stand-in for Minecraft 1.21.1's Level (stubs/): not the real game, only what nationmod calls.
package net.minecraft.world.level;

public class Level {
    public final boolean isClientSide;

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }
}
