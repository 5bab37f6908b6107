// Stand-in for the Bukkit API's org.bukkit.World (see stubs/ in README.md): only its name is called.
package org.bukkit;

public interface World {
    String getName();
}
