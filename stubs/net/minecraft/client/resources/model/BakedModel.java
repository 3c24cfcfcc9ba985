// Stand-in for Minecraft 1.20.1's BakedModel: the quads an item or block is drawn with.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface BakedModel {
    // getQuads
    List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random);

    // isGui3d
    boolean m_7539_();
}
