// Stand-in for a Bukkit game server, which no registry here serves: a console program that loads
// the plug-in that plugin.yml names and reads lines from standard input until `stop`.
//   Name: text     player Name (joining on first use) chats text, or runs the command text after /
//   op Name        makes Name an operator
//   perm Name node grants Name that permission node
//   stop           disables the plug-in and ends the server
// Any other line is a command sent by the console, an operator, such as `rc list`.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    /** The players who joined, by name in lower case. */
    final Map<String, Player> players = new LinkedHashMap<>();
    /** The plug-in's commands, by name and by alias in lower case. */
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final PrintStream out;
    private final CommandSender console;
    private final JavaPlugin plugin;

    /** Loads the plug-in from plugin.yml on the classpath and enables it. */
    @SuppressWarnings("unchecked")
    public Server(PrintStream out) throws Exception {
        this.out = out;
        console = new CommandSender() {
            public boolean isOp() {
                return true;
            }

            public void sendMessage(String message) {
                out.println("[console] " + message);
            }
        };
        Bukkit.server = this;
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            Command command = new Command(entry.getKey(), (String) entry.getValue().get("usage"));
            commands.put(entry.getKey().toLowerCase(), command);
            for (Object alias : (List<Object>) entry.getValue().getOrDefault("aliases", List.of())) {
                commands.put(alias.toString().toLowerCase(), command);
            }
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File("plugins", (String) description.get("name")));
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    private Player player(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name, out));
    }

    /** Carries out one typed line; false once it was `stop`. */
    public boolean handle(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        if (words[0].length() > 1 && words[0].endsWith(":")) {
            Player player = player(words[0].substring(0, words[0].length() - 1));
            String text = line.substring(line.indexOf(':') + 1).trim();
            if (text.startsWith("/")) {
                command(player, text.substring(1));
            } else {
                pluginManager.callEvent(new PlayerChatEvent(player));
                out.println("<" + player.getDisplayName() + "> " + text);
            }
        } else if (words[0].equalsIgnoreCase("stop")) {
            plugin.onDisable();
            return false;
        } else if (words[0].equalsIgnoreCase("op") && words.length == 2) {
            player(words[1]).setOp(true);
        } else if (words[0].equalsIgnoreCase("perm") && words.length == 3) {
            player(words[1]).addPermission(words[2]);
        } else if (!line.isBlank()) {
            command(console, line);
        }
        return true;
    }

    /** Runs the plug-in command that the first word names; when it returns false, sends its usage. */
    private void command(CommandSender sender, String text) {
        String[] words = text.trim().split("\\s+");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage());
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%n");
        Server server = new Server(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && server.handle(line); line = in.readLine()) {
        }
    }
}
