/*
 * A block that, when a player uses it on the server side, opens an ArlecchinoMenu titled
 * Arlecchino Workbench over a new three-slot SimpleContainer. The container is built inside the
 * menu factory and is not stored in the block or its position, so each opening gets empty slots.
 */
package welnerio.arlecchino.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import welnerio.arlecchino.world.inventory.ArlecchinoMenu;

/**
 * The Arlecchino workbench: right-clicking it opens {@link ArlecchinoMenu} over a fresh three-slot
 * container.
 */
public class ArlecchinoBlockBlock extends Block {
    public ArlecchinoBlockBlock() {
        super(BlockBehaviour.Properties.m_284310_());
    }

    /**
     * The menu is opened on the server only; the client builds its side from the menu type.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client side, where f_46443_ is true, does nothing here. Only a ServerPlayer can be
        // handed to NetworkHooks.openScreen, which has the client build its own copy of the menu.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (containerId, inventory, menuPlayer) -> new ArlecchinoMenu(containerId, inventory, new SimpleContainer(3)),
                    Component.m_237113_("Arlecchino Workbench")));
        }
        // The result depends only on which side is running. The same value comes back whether or
        // not a menu was opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
