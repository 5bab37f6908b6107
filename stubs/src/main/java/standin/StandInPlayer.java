// Stand-in for a player on a Minecraft server (see stubs/ in README.md): keeps the state that the
// plugin sets, with an offline-mode UUID made from the name.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class StandInPlayer extends StandInSender implements Player {
    public Location location;
    public GameMode gameMode = GameMode.SURVIVAL;
    public float walkSpeed = 0.2f;
    public boolean invulnerable;

    public StandInPlayer(String name, Location location) {
        super(name, false);
        this.location = location;
    }

    @Override public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    /** A stand-in player stays online until the server stops. */
    @Override public boolean isOnline() { return true; }

    @Override public Location getLocation() { return location; }

    @Override public World getWorld() { return location.getWorld(); }

    @Override public boolean teleport(Location location) {
        if (location.getWorld() == null) throw new IllegalArgumentException("location.world");
        this.location = location;
        return true;
    }

    @Override public void setGameMode(GameMode mode) { gameMode = mode; }

    @Override public void setWalkSpeed(float value) { walkSpeed = value; }

    @Override public void setInvulnerable(boolean flag) { invulnerable = flag; }

    @Override public String toString() {
        return String.format("%s: %s %.2f/%.2f/%.2f yaw/pitch %.1f/%.1f, %s, walk speed %.1f, invulnerable %b",
            getName(), getWorld().getName(), location.getX(), location.getY(), location.getZ(),
            location.getYaw(), location.getPitch(), gameMode, walkSpeed, invulnerable);
    }
}
