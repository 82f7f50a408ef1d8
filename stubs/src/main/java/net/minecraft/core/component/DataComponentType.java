// Stand-in for Minecraft 1.21.1's DataComponentType (stubs/): not the real game, only what nationmod calls.
package net.minecraft.core.component;

public class DataComponentType<T> {
}
