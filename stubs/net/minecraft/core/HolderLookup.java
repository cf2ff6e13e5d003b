// Stand-in for the host: Minecraft's net.minecraft.core.HolderLookup (only the Provider type is named here).
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
