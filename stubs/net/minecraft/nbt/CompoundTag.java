// Stand-in for Minecraft 1.20.1's CompoundTag: named tags; getters of absent keys give 0, false or a new detached tag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_() {
        return 10;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    // contains
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    // contains(key, type)
    public boolean m_128425_(String key, int type) {
        // Type 99 matches only a tag whose id is 99 here, while in the game it matches any numeric
        // tag.
        Tag tag = tags.get(key);
        return tag != null && tag.m_7060_() == type;
    }

    // put
    public Tag m_128365_(String key, Tag tag) {
        // A null tag is stored here, while the game throws IllegalArgumentException for it.
        return tags.put(key, tag);
    }

    // putInt
    public void m_128405_(String key, int value) {
        tags.put(key, new Tag.Value((byte) 3, value));
    }

    // putFloat
    public void m_128350_(String key, float value) {
        tags.put(key, new Tag.Value((byte) 5, value));
    }

    // putBoolean
    public void m_128379_(String key, boolean value) {
        tags.put(key, new Tag.Value((byte) 1, (byte) (value ? 1 : 0)));
    }

    // getInt
    public int m_128451_(String key) {
        return tags.get(key) instanceof Tag.Value value && value.value() instanceof Number number ? number.intValue() : 0;
    }

    // getFloat
    public float m_128457_(String key) {
        return tags.get(key) instanceof Tag.Value value && value.value() instanceof Number number ? number.floatValue() : 0.0F;
    }

    // getBoolean
    public boolean m_128471_(String key) {
        return m_128451_(key) != 0;
    }

    // getCompound
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    // getList
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == type)) {
            return list;
        }
        return new ListTag();
    }

    // remove
    public void m_128473_(String key) {
        tags.remove(key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag compound && tags.equals(compound.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.entrySet().stream().map(entry -> entry.getKey() + ":" + entry.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}
