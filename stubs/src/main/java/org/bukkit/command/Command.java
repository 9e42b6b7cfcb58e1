// Stand-in for Bukkit's Command: the command a CommandExecutor is called for.
package org.bukkit.command;

public abstract class Command {
}
