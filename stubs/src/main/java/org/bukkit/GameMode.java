// Stand-in for the Bukkit API's org.bukkit.GameMode (see stubs/ in README.md).
package org.bukkit;

public enum GameMode {
    CREATIVE, SURVIVAL, ADVENTURE, SPECTATOR
}
