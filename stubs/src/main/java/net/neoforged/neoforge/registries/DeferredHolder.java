// Stand-in for NeoForge's DeferredHolder (stubs/): not the real loader, only what nationmod and the stand-in host call.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    /** Throws until the owning DeferredRegister has filled its registry. */
    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry object not present: " + id);
        }
        return value;
    }

    void bind(T value) {
        this.value = value;
    }
}
