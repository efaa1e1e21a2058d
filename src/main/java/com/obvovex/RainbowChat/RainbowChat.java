/*
 * Plugin entry point that loads the settings, starts metrics and registers one chat listener whose
 * priority comes from the config, then serves the /rc command. The command and the add and remove
 * helpers change fields of the shared RainbowChatConfigManager and write them back to the config
 * file, so listeners see a change on the next chat message. newName and randomName build the
 * coloured display names the listeners apply and read configManager statically, so onEnable must
 * create and load it before any listener runs.
 */
package com.obvovex.RainbowChat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class RainbowChat extends JavaPlugin {
	
	//!Static instance of Metrics to send data to MCStats
	public static Metrics Metrics;
	//!Static instance of the Config Managers
	public static RainbowChatConfigManager configManager;
	
	//!Static instances of the Chat Event Listeners
	public static ChatListener_MONITOR listener_MONITOR;
	/**
	 * onEnable assigns only the field that matches the configured priority; the others stay null.
	 */
	public static ChatListener_HIGHEST listener_HIGHEST;
	public static ChatListener_HIGH listener_HIGH;
	public static ChatListener_NORMAL listener_NORMAL;
	public static ChatListener_LOW listener_LOW;
	public static ChatListener_LOWEST listener_LOWEST;
	
	//!A method called whenever the plugin is started
	@Override
	public void onEnable() {
		// Created first because the listeners and the static name builders read
		// RainbowChat.configManager on every chat event.
		configManager = new RainbowChatConfigManager(this);
		
		//!A console logger
		Logger log = Logger.getLogger("Minecraft");
		//!Load/Create the settings file
		configManager.loadConfig();
		
		//!Start plugin metrics
		try {
	        // If metrics fails to start, the failure is only logged and enabling carries on, so
	        // the chat listener is still registered.
	        Metrics m = new Metrics(this);
	        m.start();
	    } catch (IOException e) {
	        log.info("[RainbowChat] Failed to report Plugin Metics data! Allow mcstats.org on port 80!");
	    }
	    
		
		// Values 0 to 5 pick MONITOR, HIGHEST, HIGH, NORMAL, LOW and LOWEST in that order, and any
		// other number such as 7 or -1 falls to the default MONITOR branch. Only the MONITOR
		// listener uses Random Colours and the random permission node, so priorities 1 to 5 turn
		// those features off.
		int priority = configManager.handlerPriority;
		switch(priority) {
			case 0 : { //MONITOR STRATEGY
				//register event
				listener_MONITOR = new ChatListener_MONITOR(this);
				this.getServer().getPluginManager().registerEvents(listener_MONITOR, this);
				log.info("[RainbowChat] Started chat handler at MONITOR priority!");
				break;
			}
			case 1 : { //HIGHEST STRATEGY
				//register event\\
				listener_HIGHEST = new ChatListener_HIGHEST(this);
				this.getServer().getPluginManager().registerEvents(listener_HIGHEST, this);
				log.info("[RainbowChat] Started chat handler at HIGHEST priority!");
				break;
			}
			case 2 : { //HIGH STRATEGY
				//register event\\
				listener_HIGH = new ChatListener_HIGH(this);
				this.getServer().getPluginManager().registerEvents(listener_HIGH, this);
				log.info("[RainbowChat] Started chat handler at HIGH priority!");
				break;
			}
			case 3 : { //NORMAL STRATEGY
				//register event\\
				listener_NORMAL = new ChatListener_NORMAL(this);
				this.getServer().getPluginManager().registerEvents(listener_NORMAL, this);
				log.info("[RainbowChat] Started chat handler at NORMAL priority!");
				break;
			}
			case 4 : { //LOW STRATEGY
				//register event\\
				listener_LOW = new ChatListener_LOW(this);
				this.getServer().getPluginManager().registerEvents(listener_LOW, this);
				log.info("[RainbowChat] Started chat handler at LOW priority!");
				break;
			}
			case 5 : { //LOWEST STRATEGY
				//register event\\
				listener_LOWEST = new ChatListener_LOWEST(this);
				this.getServer().getPluginManager().registerEvents(listener_LOWEST, this);
				log.info("[RainbowChat] Started chat handler at LOWEST priority!");
				break;
			}
			default : { //Unknown priority in config
				//register event\\
				listener_MONITOR = new ChatListener_MONITOR(this);
				this.getServer().getPluginManager().registerEvents(listener_MONITOR, this);
				log.info("[RainbowChat] CONFIG ERROR: HandlerPriority set to default: MONITOR");
				break;
			}
		}
		
		
	}
	 
	//!A method called whenever the plugin is disabled
	@Override
	public void onDisable() {
	
	}
	 
	// A method to handle incoming console/player commands.
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		
		//! /rc or /rainbowchat commands
		if (cmd.getName().equalsIgnoreCase("rainbowchat")||cmd.getName().equalsIgnoreCase("rc")) {
			
		    // Non-operators get this message and a false return, which makes Bukkit also print the
		    // command's usage text.
		    if(sender.isOp() == false) {
		    	sender.sendMessage("You do not have permission to use this command");
		    	return false;
		    }
		    // With zero arguments, or three or more, every subcommand is skipped and the usage
		    // message below is sent.
		    if(args.length == 1 || args.length == 2) {
		    	//!Toggle plugin on/off
		    	if(args[0].equalsIgnoreCase("on") || args[0].equalsIgnoreCase("enable") || args[0].equalsIgnoreCase("toggle") || args[0].equalsIgnoreCase("off") || args[0].equalsIgnoreCase("disable") || args[0].equalsIgnoreCase("stop")) {
		    		// "toggle" flips the current state; the other words turn it off or on.
		    		if(args[0].equalsIgnoreCase("off") || args[0].equalsIgnoreCase("disable") || args[0].equalsIgnoreCase("stop") || (configManager.isEnabled && args[0].equalsIgnoreCase("toggle"))) {
		    			configManager.isEnabled = false; //!Disable it
		    			// The in-memory flag and the saved "Plugin Enabled" key change together,
		    			// so the new state survives a restart.
		    			this.getConfig().set("Plugin Enabled", false);
		    	        saveConfig();
		    			sender.sendMessage("Disabled RainbowChat plugin functionality!");
		    		} else { //If plugin is disabled
		    			configManager.isEnabled = true; //!Enable it
		    			this.getConfig().set("Plugin Enabled", true);
		    	        saveConfig();
		    			sender.sendMessage("Enabled RainbowChat plugin functionality!");
		    		}
		    		
		    	} else {
		    		if(args[0].equalsIgnoreCase("random")) {
		    			// This flips the flag that only the MONITOR listener reads for listed
		    			// players.
		    			if(configManager.randomColours) { //!If random colours are enabled
			    			configManager.randomColours = false; //!Disable it
			    			this.getConfig().set("Random Colours", false);
			    	        saveConfig();
			    			sender.sendMessage("Disabled random colours in RainbowChat!");
			    		} else { //Otherwise
			    			configManager.randomColours = true; //!Enable it
			    			this.getConfig().set("Random Colours", true);
			    	        saveConfig();
			    			sender.sendMessage("Enabled random colours in RainbowChat!");
			    		}
		    		} else {
		    			if(args[0].equalsIgnoreCase("list")) {
		    				// Sends the list in its toString form, for example [PlayerOne,
		    				// PlayerTwo].
		    				sender.sendMessage(configManager.players.toString());
		    			} else {
			    			if(args[0].equalsIgnoreCase("add")) {
								// A bare "add" with no name makes args[1] throw; the catch turns
								// that into the FAILED reply.
								try {
									// The name stored is the one returned by the offline-player
									// lookup, not args[1] itself.
									String target = Bukkit.getOfflinePlayer(args[1]).getName();
									if(addPlayer(target)) {
										sender.sendMessage("Successfully added player " + target + " to RainbowChat!");
									} else {
										sender.sendMessage("FAILED to add player to RainbowChat!");
									}
								} catch(Exception e) {
									sender.sendMessage("FAILED to add player to RainbowChat!");
								}
			    			} else {
				    			if(args[0].equalsIgnoreCase("remove")||args[0].equalsIgnoreCase("rem")||args[0].equalsIgnoreCase("del")) {
									try {
										String target = Bukkit.getOfflinePlayer(args[1]).getName();
										if(removePlayer(target)) {
											sender.sendMessage("Successfully removed player " + target + " from RainbowChat!");
										} else {
											sender.sendMessage("FAILED to remove player from RainbowChat!");
										}
									} catch(Exception e) {
										
										sender.sendMessage("FAILED to remove player from RainbowChat!");
									}
				    			} else {
				    				return false; //!Unknown subcommand, so Bukkit shows the usage text
				    			}
			    			}
		    			}
		    		}
		    	}
		    	
		    	
		    	} else {
			    	//!Wrong number of arguments
				    sender.sendMessage("Commands: /rc add,del,toggle,random,list");
				    return false;
			    }
		    // Every handled subcommand ends here with true, so Bukkit prints no usage text.
		    return true;
			}//!End /rc command
		// Command names other than rainbowchat and rc are not handled here.
		return false;
	}
	
	/**
	 * The duplicate check ignores case, so adding "alex" when "Alex" is listed returns false and
	 * saves nothing.
	 */
	public boolean addPlayer(String target) {
		// This is the live list inside configManager, so a name added below is seen by isOnList on
		// the next chat message.
		List<String> players = configManager.players;
		
		for (final String entry : players) {
            if (entry.equalsIgnoreCase(target)) {
                return false;
            }
        }
		
		//If we've made it this far then they are not on the list, so add them
		players.add(target);
		// The whole list is written back under the Players key and the file is saved.
		this.getConfig().set("Players", players);
        saveConfig();
		
		return true;
	}

	public boolean removePlayer(String target) {
		List<String> players = configManager.players;
		
		// The loop returns right after removing, so it never steps on over the changed list, and
		// only the first case-insensitive match is removed.
		for (final String entry : players) {
            if (entry.equalsIgnoreCase(target)) {
                players.remove(entry);
        		this.getConfig().set("Players", players);
                saveConfig();
                return true;
            }
        }
		
		return false; //Entry to remove was not found
	}
	
	/**
	 * Gives each letter of the name the next configured colour code, cycling through the list, and
	 * ends with §r to reset formatting. With colours [c, 6] and the name Alex the result is
	 * §cA§6l§ce§6x§r.
	 */
	public static String newName(Player p) {
		String newname = "";
		int currentcol = 0;
		List<String> colours = configManager.colours;
		for(int i = 0; i < p.getName().length(); i++) {
			// The index wraps to 0 once it passes the last entry; with an empty colour list it is
			// still 0, so colours.get(0) throws.
			if(currentcol > colours.size() - 1) {
				currentcol = 0; //Wrap back to the first colour
			}
			newname += ("§" + colours.get(currentcol)) + p.getName().charAt(i);
			currentcol++;
		}
		newname += "§r";
		return newname;
	}
	
	/**
	 * Like newName, but each letter gets its own random pick from the sixteen codes added below,
	 * so neighbouring letters can share a colour and the Rainbow Colours setting is not used.
	 */
	public static String randomName(Player p) {
		String newname = "";
		int currentcol = 0;
		List<String> colours = new ArrayList<String>();
		colours.add("0");
		colours.add("1");
		colours.add("2");
		colours.add("3");
		colours.add("4");
		colours.add("5");
		colours.add("6");
		colours.add("7");
		colours.add("8");
		colours.add("9");
		colours.add("a");
		colours.add("b");
		colours.add("c");
		colours.add("d");
		colours.add("e");
		colours.add("f");
		
		for(int i = 0; i < p.getName().length(); i++) {
			// randomNo(0, 15) includes both ends, so any index in the list can be drawn.
			currentcol = randomNo(0, colours.size()-1);
			newname += ("§" + colours.get(currentcol)) + p.getName().charAt(i);
		}
		newname += "§r";
		return newname;
	}
	
	/**
	 * Returns a number from Min to Max inclusive: Min 0 and Max 15 give nextInt(16) + 0, so 0
	 * through 15.
	 */
	public static int randomNo(int Min, int Max) {
		Random rand = new Random();
		return rand.nextInt((Max - Min) + 1) + Min;
	}
	
	/**
	 * Compares names ignoring case against the live configManager list; an empty list always
	 * returns false, which leaves permission mode as the only way a listener colours a name.
	 */
	public static boolean isOnList(String PlayerName){
		for (String player : configManager.players) {
            if (player.equalsIgnoreCase(PlayerName.toLowerCase())) {
            	return true;
            }
		}
		return false;
	}
	
}
