// Stand-in for the host: Minecraft's net.minecraft.util.datafix.DataFixTypes (no data fixing here).
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
