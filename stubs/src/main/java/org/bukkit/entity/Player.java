// Stand-in for the Bukkit API's org.bukkit.entity.Player (see stubs/ in README.md): the members the
// plugin calls.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    UUID getUniqueId();

    boolean isOnline();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    void setGameMode(GameMode mode);

    void setWalkSpeed(float value);

    void setInvulnerable(boolean flag);
}
