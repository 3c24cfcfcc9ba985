// Stand-in for Minecraft 1.20.1's TieredItem: a tool or weapon with a tier (one a stack).
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Properties properties) {
        super(properties.m_41487_(1));
    }
}
