// Stand-in for Minecraft 1.20.1's ShieldItem: a shield (one a stack).
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Properties properties) {
        super(properties.m_41487_(1));
    }
}
