// Stand-in for the host: NeoForge's net.neoforged.api.distmarker.Dist.
package net.neoforged.api.distmarker;

/**
 * No isClient or isDedicatedServer methods here, unlike NeoForge's Dist.
 */
public enum Dist { CLIENT, DEDICATED_SERVER }
