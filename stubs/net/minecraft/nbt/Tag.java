// Stand-in for Minecraft 1.20.1's NBT Tag. Type ids: 1 byte, 3 int, 5 float, 9 list, 10 compound.
package net.minecraft.nbt;

public interface Tag {
    // getId
    byte m_7060_();

    // copy
    Tag m_6426_();

    /** A number or string value; the stand-in keeps the Java value. */
    record Value(byte id, Object value) implements Tag {
        @Override
        public byte m_7060_() {
            return id;
        }

        @Override
        public Tag m_6426_() {
            return this;
        }

        @Override
        public String toString() {
            return switch (id) {
                case 1 -> value + "b";
                case 5 -> value + "f";
                default -> String.valueOf(value);
            };
        }
    }
}
