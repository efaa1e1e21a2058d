// Stand-in for the Bukkit API, which no registry here serves: whoever typed a command.
package org.bukkit.command;

public interface CommandSender {

    boolean isOp();

    void sendMessage(String message);
}
