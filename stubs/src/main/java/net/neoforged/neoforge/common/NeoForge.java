// Stand-in for NeoForge's NeoForge class (stubs/): not the real loader, only what nationmod and the stand-in host call.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /** The game event bus: the real net.neoforged:bus. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
