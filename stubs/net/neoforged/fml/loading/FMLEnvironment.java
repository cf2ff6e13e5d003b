// Stand-in for the host: NeoForge FML's net.neoforged.fml.loading.FMLEnvironment. The dist is set by whoever
// starts the loader (the launcher: a client; a test may choose the dedicated server).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Assignable and CLIENT by default; NeoForge's is final and taken from the launch.
     */
    public static Dist dist = Dist.CLIENT;
}
