// Stand-in for a Minecraft server (see stubs/ in README.md): loads one plugin jar, enables it, and
// reads typed lines from standard input. It runs no game: one world, players that join at one place.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements CommandMap {
    private static final String HELP = """
        Lines: join <name> | op <name> | grant <name> <node> | as <name> /<command> | tab <name> /<command line>
               | players | stop | anything else is a console command""";
    private final World world = () -> "world";
    public final StandInSender console = new StandInSender("CONSOLE", true);
    private final List<StandInPlayer> players = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();

    public StandInServer() { Bukkit.setServer(this); }

    /** Usage: java -jar bukkit-standin-1.0-server.jar PLUGIN.jar — the data folder is plugins/NAME. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        System.out.println("Enabling " + description.get("name") + " v" + description.get("version"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        server.enable(plugin, new File("plugins", (String) description.get("name")));
        System.out.println("Done. " + HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        System.out.println("Stopping the server");
    }

    private void handle(String line) {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "op" -> online(words[1]).op();
            case "grant" -> online(words[1]).grant(words[2]);
            case "as" -> dispatch(online(words[1]), words[2].replaceFirst("^/", ""));
            case "tab" -> System.out.println(tabComplete(online(words[1]), words[2].replaceFirst("^/", "")));
            case "players" -> players.forEach(System.out::println);
            case "" -> System.out.println(HELP);
            default -> dispatch(console, line.replaceFirst("^/", ""));
        }
    }

    private StandInPlayer online(String name) {
        return players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("No player " + name + " is online"));
    }

    public void enable(JavaPlugin plugin, File dataFolder) {
        plugin.init(dataFolder);
        plugin.onEnable();
    }

    public StandInPlayer join(String name) {
        StandInPlayer player = new StandInPlayer(name, new Location(world, 0.5, 64, 0.5, 0, 0));
        players.add(player);
        System.out.println(name + " joined the game");
        return player;
    }

    public List<StandInPlayer> getOnlinePlayers() { return players; }

    /** The online player whose name starts with the given one, the shortest such name first. */
    public Player getPlayer(String name) {
        String prefix = name.toLowerCase(Locale.ROOT);
        return players.stream().filter(p -> p.getName().toLowerCase(Locale.ROOT).startsWith(prefix))
            .min(Comparator.comparingInt(p -> p.getName().length())).orElse(null);
    }

    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

    /**
     * Ignores fallbackPrefix and registers only the lower-cased name, unlike Bukkit, which also
     * registers fallbackPrefix:name.
     */
    @Override public boolean register(String fallbackPrefix, Command command) {
        return commands.putIfAbsent(command.getName().toLowerCase(Locale.ROOT), command) == null;
    }

    /** Runs a command line without its slash; a plain Command's result is not reported, as on a real server. */
    @Override public boolean dispatch(CommandSender sender, String cmdLine) {
        String[] words = cmdLine.split(" ");
        Command command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        // Exceptions from execute propagate as they are, while Bukkit wraps them in a
        // CommandException.
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /** Suggestions for the last word of a command line; a trailing space starts an empty word. */
    @Override public List<String> tabComplete(CommandSender sender, String cmdLine) {
        // A line with no space still goes to the command with no arguments, where Bukkit would
        // offer command names instead.
        String[] words = cmdLine.split(" ", -1);
        Command command = commands.get(words[0].toLowerCase(Locale.ROOT));
        return command == null ? null : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
