// Stand-in for the Bukkit API, which no registry here serves: a player on the console server,
// whose messages are printed marked with the player's name.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {

    private final PrintStream out;
    private final Set<String> permissions = new HashSet<>();
    private String displayName;
    private boolean op;

    public Player(String name, PrintStream out) {
        super(name);
        this.out = out;
        displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    public void sendMessage(String message) {
        out.println("[" + getName() + "] " + message);
    }
}
