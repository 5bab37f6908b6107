// Stand-in for the Bukkit/Paper API's org.bukkit.Bukkit (see stubs/ in README.md): hands each call
// on to the running stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;
import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import standin.StandInServer;

public final class Bukkit {
    private static StandInServer server;

    private Bukkit() {}

    public static void setServer(StandInServer server) { Bukkit.server = server; }

    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

    public static Player getPlayer(String name) { return server.getPlayer(name); }

    public static World getWorld(String name) { return server.getWorld(name); }

    public static CommandMap getCommandMap() { return server; }

    public static Logger getLogger() { return Logger.getLogger("Minecraft"); }
}
