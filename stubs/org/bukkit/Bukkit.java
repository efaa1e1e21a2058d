// Stand-in for the Bukkit API, which no registry here serves: Bukkit's static entry point.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

    static Server server;

    /** The player known to the server under that name, ignoring case, else an offline one of that name. */
    public static OfflinePlayer getOfflinePlayer(String name) {
        Player player = server.players.get(name.toLowerCase());
        return player != null ? player : new OfflinePlayer(name);
    }
}
