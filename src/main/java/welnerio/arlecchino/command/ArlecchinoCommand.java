/*
 * Registers the "arlecchino" command tree, gated by source.m_6761_(2), with four subcommands:
 * colorchange, gridtest, clear and gui. Each executor first rejects sources where m_230896_ is
 * null. The colorchange, gridtest and clear subcommands then act on the stack from m_21205_
 * through ArlecchinoColorData, and gui sends OpenArlecchinoScreenPacket on
 * ArlecchinoNetwork.CHANNEL to that player's connection. Executors return 1 on success and 0 after
 * reporting an error.
 */
package welnerio.arlecchino.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ColorArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;

import welnerio.arlecchino.client.ArlecchinoColorData;
import welnerio.arlecchino.network.ArlecchinoNetwork;
import welnerio.arlecchino.network.OpenArlecchinoScreenPacket;

/**
 * Static registration holder; the private constructor blocks instances.
 */
public final class ArlecchinoCommand {
    private ArlecchinoCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // colorchange runs only when all five arguments are given, in this order: targetColor,
        // tolerance (0–1), outputColor, luminosity (0–10), saturation (0–10). The argument parsers
        // reject values outside those ranges before any executor runs.
        dispatcher.register(
                Commands.m_82127_("arlecchino")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("colorchange")
                                .then(Commands.m_82129_("targetColor", ColorArgument.m_85463_())
                                        .then(Commands.m_82129_("tolerance", FloatArgumentType.floatArg(0.0F, 1.0F))
                                                .then(Commands.m_82129_("outputColor", ColorArgument.m_85463_())
                                                        .then(Commands.m_82129_("luminosity", FloatArgumentType.floatArg(0.0F, 10.0F))
                                                                .then(Commands.m_82129_("saturation", FloatArgumentType.floatArg(0.0F, 10.0F))
                                                                        .executes(context -> applyColorChange(
                                                                                context.getSource(),
                                                                                ColorArgument.m_85466_(context, "targetColor").m_126665_(),
                                                                                FloatArgumentType.getFloat(context, "tolerance"),
                                                                                ColorArgument.m_85466_(context, "outputColor").m_126665_(),
                                                                                FloatArgumentType.getFloat(context, "luminosity"),
                                                                                FloatArgumentType.getFloat(context, "saturation")
                                                                        ))
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                        .then(Commands.m_82127_("gridtest")
                                .executes(context -> applyGridTest(context.getSource()))
                        )
                        .then(Commands.m_82127_("clear")
                                .executes(context -> clearColorChanges(context.getSource()))
                        )
                        .then(Commands.m_82127_("gui")
                                .executes(context -> openGui(context.getSource()))
                        )
        );
    }

    private static int applyColorChange(
            CommandSourceStack source,
            int targetColor,
            float tolerance,
            int outputColor,
            float luminosity,
            float saturation
    ) {
        // Non-player sources get an error and a 0 result, and the stack is never touched.
        if (source.m_230896_() == null) {
            source.m_81352_(Component.m_237113_("This command can only be used by a player."));
            return 0;
        }

        ItemStack stack = source.m_230896_().m_21205_();

        // Only emptiness is checked, so any held item passes despite the message's wording.
        if (stack.m_41619_()) {
            source.m_81352_(Component.m_237113_("You must hold an armor item in your main hand."));
            return 0;
        }

        // Saturation is passed before luminosity here, the reverse of their order in the command
        // syntax. Nothing is returned, so any effect lands on the held stack passed in.
        ArlecchinoColorData.addColorChange(
                stack,
                targetColor,
                tolerance,
                outputColor,
                saturation,
                luminosity
        );

        source.m_288197_(
                () -> Component.m_237113_("Arlecchino color change added to held item."),
                true
        );

        // A result of 1 marks one successful execution to Brigadier.
        return 1;
    }

    /**
     * Adds a fixed four-cell grid change with constant numeric arguments, so the grid path can be
     * exercised without the GUI.
     */
    private static int applyGridTest(CommandSourceStack source) {
        if (source.m_230896_() == null) {
            source.m_81352_(Component.m_237113_("This command can only be used by a player."));
            return 0;
        }

        ItemStack stack = source.m_230896_().m_21205_();

        if (stack.m_41619_()) {
            source.m_81352_(Component.m_237113_("You must hold an armor item in your main hand."));
            return 0;
        }

        // Red steps down by 0x22 per cell (FF, DD, BB, 99) at coordinates (0,0) through (3,0); the
        // destination list repeats the same steps and coordinates in the blue channel.
        List<ArlecchinoColorData.ColorCell> sourceCells = List.of(
                new ArlecchinoColorData.ColorCell(0xFF0000, 0, 0),
                new ArlecchinoColorData.ColorCell(0xDD0000, 1, 0),
                new ArlecchinoColorData.ColorCell(0xBB0000, 2, 0),
                new ArlecchinoColorData.ColorCell(0x990000, 3, 0)
        );

        // Since 0x0000FF is the first destination cell, a tinted vertex consumer that finds no
        // match multiplies by pure blue, turning white into (0,0,255).
        List<ArlecchinoColorData.ColorCell> destinationCells = List.of(
                new ArlecchinoColorData.ColorCell(0x0000FF, 0, 0),
                new ArlecchinoColorData.ColorCell(0x0000DD, 1, 0),
                new ArlecchinoColorData.ColorCell(0x0000BB, 2, 0),
                new ArlecchinoColorData.ColorCell(0x000099, 3, 0)
        );

        // The grid change uses 0.18F, 1.0F and 1.0F as its three numeric arguments, fixed for
        // every run.
        ArlecchinoColorData.addGridColorChange(
                stack,
                sourceCells,
                destinationCells,
                0.18F,
                1.0F,
                1.0F
        );

        source.m_288197_(
                () -> Component.m_237113_("Arlecchino grid test applied to held item."),
                true
        );

        return 1;
    }

    private static int clearColorChanges(CommandSourceStack source) {
        if (source.m_230896_() == null) {
            source.m_81352_(Component.m_237113_("This command can only be used by a player."));
            return 0;
        }

        ItemStack stack = source.m_230896_().m_21205_();

        // Unlike the other two stack commands, this message asks for any item, matching what the
        // check actually requires.
        if (stack.m_41619_()) {
            source.m_81352_(Component.m_237113_("You must hold an item in your main hand."));
            return 0;
        }

        // Clears all colour data on the held stack at once; this subcommand offers no per-change
        // removal.
        ArlecchinoColorData.clearColorData(stack);

        source.m_288197_(
                () -> Component.m_237113_("Arlecchino color data cleared from held item.")
                        .m_130940_(ChatFormatting.GRAY),
                true
        );

        return 1;
    }

    /**
     * No held-item check is made here; the client screen opens whatever the player holds.
     */
    private static int openGui(CommandSourceStack source) {
        if (source.m_230896_() == null) {
            source.m_81352_(Component.m_237113_("This command can only be used by a player."));
            return 0;
        }

        // The packet goes only to the executing player, through the f_9742_ of its f_8906_, in the
        // PLAY_TO_CLIENT direction.
        ArlecchinoNetwork.CHANNEL.sendTo(
                new OpenArlecchinoScreenPacket(),
                source.m_230896_().f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT
        );

        return 1;
    }
}
