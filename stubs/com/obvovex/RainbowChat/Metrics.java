// Stand-in for the client of the mcstats.org statistics service, which is gone. It sends nothing,
// since no address off this machine may be called.
package com.obvovex.RainbowChat;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

    public Metrics(JavaPlugin plugin) throws IOException {
    }

    public void start() {
    }
}
