/*
 * Used only when the config sets handler priority 1, this listener gives a chatting player the
 * coloured name built by RainbowChat.newName, as long as the plugin is enabled. A player on the
 * list always gets it; anyone else needs permission mode switched on and the rainbow node.
 */
package com.obvovex.RainbowChat;

import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class ChatListener_HIGHEST implements Listener {
	
	Logger log = Logger.getLogger("Minecraft");
	
	
	public static RainbowChatConfigManager configManager;
    public static RainbowChat plugin;
    
    ChatListener_HIGHEST(RainbowChat instance) {
        plugin = instance;
    }

    @EventHandler(priority=EventPriority.HIGHEST)
    public void onPlayerChat(PlayerChatEvent e) {
            Player p = e.getPlayer();
            
            if(p instanceof Player) {
            	if(RainbowChat.configManager.isEnabled) { //Check plugin is enabled in config
            		if(RainbowChat.isOnList(p.getName())) { //If player is on list of players to be rainbow
            			e.getPlayer().setDisplayName(RainbowChat.newName(p));
            		} else {
            			if(RainbowChat.configManager.usePermission) { //If we're using permissions instead of list
		            		// A player who also holds the "*" node is passed over, so their
		            		// display name stays unchanged.
		            		if(p.hasPermission(RainbowChat.configManager.permission) && !p.hasPermission("*") ) {
		            			e.getPlayer().setDisplayName(RainbowChat.newName(p));
		            		}
		            	} 
            		}
            	}
            }
    }
	
}
