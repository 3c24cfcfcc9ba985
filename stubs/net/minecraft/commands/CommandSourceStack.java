// Stand-in for Minecraft 1.20.1's CommandSourceStack: who runs a command (a player, or the console with
// no player), its permission level, and what the command said back.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;
    public final List<Component> successes = new ArrayList<>();
    public final List<Component> failures = new ArrayList<>();

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    // hasPermission
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    // getPlayer
    public ServerPlayer m_230896_() {
        return player;
    }

    // sendFailure
    public void m_81352_(Component message) {
        failures.add(message);
    }

    // sendSuccess
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        successes.add(message.get());
    }
}
