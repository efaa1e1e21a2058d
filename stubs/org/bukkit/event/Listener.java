// Stand-in for the Bukkit API, which no registry here serves: marks a class with event handlers.
package org.bukkit.event;

public interface Listener {
}
