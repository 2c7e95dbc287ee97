// Stand-in for Minecraft (not the real class): named ints, byte arrays and compounds, written and
// read in NBT's binary form (TAG_Int 3, TAG_Byte_Array 7, TAG_Compound 10, TAG_End 0).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new HashMap<>();

    // putInt
    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    // getInt
    public int m_128451_(String key) {
        return tags.get(key) instanceof Integer value ? value : 0;
    }

    // put
    public Tag m_128365_(String key, Tag tag) {
        Object old = tags.put(key, tag);
        // A replaced int or byte array gives null here, since they are not stored as Tag objects,
        // where Minecraft returns the old tag.
        return old instanceof Tag ? (Tag) old : null;
    }

    // getCompound
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    // putByteArray
    public void m_128382_(String key, byte[] value) {
        tags.put(key, value);
    }

    // getByteArray
    public byte[] m_128463_(String key) {
        return tags.get(key) instanceof byte[] value ? value : new byte[0];
    }

    // getAllKeys
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    void write(DataOutput output) throws IOException {
        for (Map.Entry<String, Object> entry : tags.entrySet()) {
            Object value = entry.getValue();
            output.writeByte(value instanceof Integer ? 3 : value instanceof byte[] ? 7 : 10);
            output.writeUTF(entry.getKey());
            if (value instanceof Integer i) {
                output.writeInt(i);
            } else if (value instanceof byte[] bytes) {
                output.writeInt(bytes.length);
                output.write(bytes);
            } else {
                ((CompoundTag) value).write(output);
            }
        }
        output.writeByte(0);
    }

    static CompoundTag read(DataInput input) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = input.readByte(); type != 0; type = input.readByte()) {
            String key = input.readUTF();
            switch (type) {
                case 3 -> tag.tags.put(key, input.readInt());
                case 7 -> {
                    byte[] bytes = new byte[input.readInt()];
                    input.readFully(bytes);
                    tag.tags.put(key, bytes);
                }
                case 10 -> tag.tags.put(key, read(input));
                // Only types 3, 7 and 10 are known here, so reading a string, list or other NBT
                // type fails, though Minecraft reads them all.
                default -> throw new IOException("Unknown tag type " + type);
            }
        }
        return tag;
    }
}
