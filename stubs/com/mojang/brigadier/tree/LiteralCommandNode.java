// Stand-in for Mojang's Brigadier LiteralCommandNode.
package com.mojang.brigadier.tree;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(literal, command, requirement);
    }

    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (!reader.readUnquotedString().equals(getName())) {
            reader.setCursor(start);
            // Brigadier's node reports "Expected literal" with the literal, not this message.
            throw new CommandSyntaxException("Incorrect argument for command", reader);
        }
        return null;
    }
}
