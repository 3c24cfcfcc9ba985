/*
 * Starts the game once and checks what the mod registered. It covers the block and its item, the
 * chroma item and the creative tabs they appear in, the menu type and its client screen, the five
 * messages on the arlecchino:main channel, and the four /arlecchino subcommands. Lists are
 * compared with equals, so the order of tab entries, messages and subcommands is checked as well
 * as their presence.
 */
package welnerio.arlecchino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.network.NetworkRegistry;

import org.junit.jupiter.api.Test;

import standin.Game;
import welnerio.arlecchino.client.screen.ArlecchinoBlockScreen;
import welnerio.arlecchino.item.ChromaItem;
import welnerio.arlecchino.network.ApplyGridColorPacket;
import welnerio.arlecchino.network.ApplyWorkbenchColorPacket;
import welnerio.arlecchino.network.ClearColorDataPacket;
import welnerio.arlecchino.network.ClearWorkbenchColorPacket;
import welnerio.arlecchino.network.OpenArlecchinoScreenPacket;
import welnerio.arlecchino.world.inventory.ArlecchinoMenu;

/** The game loads the mod and everything it registers is in place. */
class ArlecchinoModTest {
    /**
     * Maps each display stack of a creative tab to its item, so tab contents compare as an ordered
     * item list.
     */
    private static List<Item> tab(ResourceKey<CreativeModeTab> key) {
        return BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(key.m_135782_())
                .getDisplayItems().stream().map(ItemStack::m_41720_).toList();
    }

    @Test
    @SuppressWarnings("unchecked")
    void loadingRegistersTheBlockItemsMenuChannelScreenAndCommands() {
        Game game = Game.start();
        Block block = BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation("arlecchino", "arlecchino_block"));
        Item blockItem = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("arlecchino", "arlecchino_block"));
        Item chroma = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("arlecchino", "chroma"));
        assertInstanceOf(BlockItem.class, blockItem);
        // The registered block item and the block's own item lookup are the same object.
        assertSame(blockItem, block.m_5456_());
        assertInstanceOf(ChromaItem.class, chroma);
        // The chroma item keeps a stack size of 64.
        assertEquals(64, chroma.getMaxStackSize());
        // Each item shows up in exactly one of the two tabs, and the combat tab shows nothing at
        // all in this setup.
        assertEquals(List.of(blockItem), tab(CreativeModeTabs.f_256791_));
        assertEquals(List.of(chroma), tab(CreativeModeTabs.f_256968_));
        assertEquals(List.of(), tab(CreativeModeTabs.COMBAT));

        MenuType<?> menuType = BuiltInRegistries.MENU.m_7745_(new ResourceLocation("arlecchino", "arlecchino_menu"));
        // The menu is built with a null extra-data argument.
        ArlecchinoMenu menu = (ArlecchinoMenu) menuType.create(1, game.minecraft.f_91074_.m_150109_(), null);
        // The 3 workbench slots plus the player's 36 inventory slots (27 main and 9 hotbar) give
        // 39.
        assertEquals(3 + 36, menu.f_38839_.size());
        // The menu type is bound on the client to ArlecchinoBlockScreen.
        assertInstanceOf(ArlecchinoBlockScreen.class, MenuScreens.createScreen((MenuType<ArlecchinoMenu>) menuType, menu,
                game.minecraft.f_91074_.m_150109_(), Component.m_237113_("t")));

        // The keys are compared as a list, so this also pins the order in which the five messages
        // are registered.
        assertEquals(List.of(ApplyGridColorPacket.class, ClearColorDataPacket.class, OpenArlecchinoScreenPacket.class,
                        ApplyWorkbenchColorPacket.class, ClearWorkbenchColorPacket.class),
                List.copyOf(NetworkRegistry.CHANNELS.get(new ResourceLocation("arlecchino", "main")).messages.keySet()));

        CommandNode<CommandSourceStack> command = game.commands.getDispatcher().getRoot().getChild("arlecchino");
        assertNotNull(command);
        // The four subcommands appear in this order under the root arlecchino node.
        assertEquals(List.of("colorchange", "gridtest", "clear", "gui"),
                command.getChildren().stream().map(CommandNode::getName).toList());
    }
}
