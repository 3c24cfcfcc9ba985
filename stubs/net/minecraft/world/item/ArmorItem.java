// Stand-in for Minecraft 1.20.1's ArmorItem: a armor piece (one a stack).
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem(Properties properties) {
        super(properties.m_41487_(1));
    }
}
