// Stand-in for Minecraft 1.20.1's RandomSource: the random source a model picks its variant with.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);

    // create
    static RandomSource m_216335_(long seed) {
        return new Random(seed)::nextInt;
    }
}
