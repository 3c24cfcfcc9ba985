// Stand-in for Minecraft 1.20.1's ColorArgument: one of the 16 chat colours, by name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;

public class ColorArgument implements ArgumentType<ChatFormatting> {
    // color
    public static ColorArgument m_85463_() {
        return new ColorArgument();
    }

    // getColor
    public static ChatFormatting m_85466_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ChatFormatting.class);
    }

    @Override
    public ChatFormatting parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String name = reader.readUnquotedString();
        ChatFormatting color = ChatFormatting.getByName(name);
        // Any known name passes here, while the game also rejects format names that are not
        // colours, such as bold.
        if (color == null) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Unknown colour '" + name + "'", reader);
        }
        return color;
    }
}
