// Stand-in for a Minecraft server's console sender (see stubs/ in README.md): prints every message
// with its receiver's name and keeps it for tests.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.bukkit.command.CommandSender;

public class StandInSender implements CommandSender {
    private final String name;
    public final List<String> messages = new ArrayList<>();
    private final Set<String> permissions = new HashSet<>();
    private boolean op;

    public StandInSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    @Override public String getName() { return name; }

    @Override public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    /** An op has every node; anyone else only the nodes granted, as a node no plugin registers defaults to op. */
    @Override public boolean hasPermission(String node) { return op || permissions.contains(node.toLowerCase(Locale.ROOT)); }

    public void op() { op = true; }

    public void grant(String node) { permissions.add(node.toLowerCase(Locale.ROOT)); }
}
