// Stand-in for the Bukkit API's org.bukkit.command.CommandSender (see stubs/ in README.md).
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean hasPermission(String name);
}
