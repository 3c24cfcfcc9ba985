// Stand-in for Minecraft 1.20.1's ItemDisplayContext: where an item is being drawn.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_RIGHT_HAND, GUI, GROUND, FIXED
}
