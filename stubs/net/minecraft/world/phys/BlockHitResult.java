// Stand-in for Minecraft 1.20.1's BlockHitResult: where a click hit a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(BlockPos pos) {
}
