// Stand-in for Minecraft 1.21.1's DataComponents (stubs/): not the real game, only what nationmod calls.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;

public class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>();
}
