// Stand-in for the host: Minecraft's net.minecraft.nbt.Tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_INT = 3;
    byte TAG_COMPOUND = 10;

    byte getId();

    void write(DataOutput output) throws IOException;
}
