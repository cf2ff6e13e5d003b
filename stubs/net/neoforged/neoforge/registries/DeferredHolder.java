// Stand-in for the host: NeoForge's net.neoforged.neoforge.registries.DeferredHolder, bound when its register fills the registry.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public ResourceLocation getId() {
        return key.location();
    }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Trying to access unbound value: " + key);
        return value;
    }

    /**
     * Bound only by its own register, while NeoForge's holder finds its value by key in the
     * registry.
     */
    void bind(T value) {
        this.value = value;
    }
}
