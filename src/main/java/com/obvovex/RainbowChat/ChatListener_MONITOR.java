/*
 * Registered when the configured handler priority is 0 or any unrecognised number, this listener
 * recolours a chatting player's display name while the plugin is enabled. It is the only listener
 * that calls RainbowChat.randomName: listed players get random colours when Random Colours is on,
 * and in permission mode the rainbow node gives the fixed rainbow while the random node gives
 * random colours.
 */
package com.obvovex.RainbowChat;

import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class ChatListener_MONITOR implements Listener {
	
	Logger log = Logger.getLogger("Minecraft");
	
	
	public static RainbowChatConfigManager configManager;
    public static RainbowChat plugin;
    
    ChatListener_MONITOR(RainbowChat instance) {
        plugin = instance;
    }

    @EventHandler(priority=EventPriority.MONITOR)
    public void onPlayerChat(PlayerChatEvent e) {
            Player p = e.getPlayer();
            
            if(p instanceof Player) {
            	if(RainbowChat.configManager.isEnabled){ //Check plugin is enabled in config
            		if(RainbowChat.isOnList(p.getName())) { //If player is on list of players to be rainbow
            			if(RainbowChat.configManager.randomColours) { //If random
            				e.getPlayer().setDisplayName(RainbowChat.randomName(p));
            			} else { //Else it's a set rainbow
            				e.getPlayer().setDisplayName(RainbowChat.newName(p));
            			}
            		} else {
            			if(RainbowChat.configManager.usePermission) { //If we're using permissions instead of list
            				// Holders of the "*" node reach this empty branch and keep their plain
            				// name.
            				if(p.hasPermission("*")) {
            				} else {
            					// These fine-level lines are printed only if the logger is set to
            					// FINE or lower.
            					log.fine("[RainbowChat] Looking for Permission: " + RainbowChat.configManager.permission);
            					log.fine("[RainbowChat] Looking for Permission2: " + RainbowChat.configManager.permission2);
            					
            					// The rainbow node is checked first, so a player with both nodes
            					// gets the fixed rainbow; permission-mode players never consult
            					// the Random Colours setting.
            					if(p.hasPermission(RainbowChat.configManager.permission)) { //Rainbow perm?
        	            			log.fine("[RainbowChat] Found Permission: " + RainbowChat.configManager.permission);
        	            			e.getPlayer().setDisplayName(RainbowChat.newName(p));
        		            	} else {
        		            		if(p.hasPermission(RainbowChat.configManager.permission2)) {
        		            			log.fine("[RainbowChat] Found Permission2: " + RainbowChat.configManager.permission2);
        			            		e.getPlayer().setDisplayName(RainbowChat.randomName(p));
        		            		}
        		            	}
            				}
		            	} 
            		}
            	}
            }
    }
	
}
