// Stand-in for NeoForge's RegisterEvent (stubs/): not the real loader, only what the stand-in host calls.
// Posted on the mod bus once for each registry while the mods load.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public Registry<?> getRegistry() {
        return registry;
    }
}
