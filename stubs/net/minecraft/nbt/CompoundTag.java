// Stand-in for the host: Minecraft's net.minecraft.nbt.CompoundTag, holding the int and compound tags that the
// mod uses, written and read in the NBT binary layout.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * In this stub, getInt reads only int tags, while Minecraft's also reads other numeric tags, such
 * as byte or long, as ints; read rejects every type but int and compound, while Minecraft reads
 * all tag types.
 */
public class CompoundTag implements Tag {
    /** An Integer for an int tag, a CompoundTag for a compound. */
    private final Map<String, Object> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public Tag put(String key, Tag tag) {
        Object previous = tags.put(key, tag);
        return previous instanceof Tag t ? t : null;
    }

    public int getInt(String key) {
        return tags.get(key) instanceof Integer i ? i : 0;
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public void write(DataOutput output) throws IOException {
        for (Map.Entry<String, Object> entry : tags.entrySet()) {
            output.writeByte(entry.getValue() instanceof Tag t ? t.getId() : TAG_INT);
            output.writeUTF(entry.getKey());
            if (entry.getValue() instanceof Tag t) t.write(output);
            else output.writeInt((Integer) entry.getValue());
        }
        output.writeByte(0);
    }

    static CompoundTag read(DataInput input) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type; (type = input.readByte()) != 0; ) {
            String key = input.readUTF();
            switch (type) {
                case TAG_INT -> tag.putInt(key, input.readInt());
                case TAG_COMPOUND -> tag.put(key, read(input));
                default -> throw new IOException("Unsupported tag type " + type);
            }
        }
        return tag;
    }
}
