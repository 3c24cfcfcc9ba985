// Stand-in for Minecraft 1.20.1's TridentItem: a trident (one a stack).
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties properties) {
        super(properties.m_41487_(1));
    }
}
