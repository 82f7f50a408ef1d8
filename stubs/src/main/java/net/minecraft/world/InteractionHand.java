// Stand-in for Minecraft 1.21.1's InteractionHand (stubs/): not the real game, only what nationmod and the stand-in host call.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
