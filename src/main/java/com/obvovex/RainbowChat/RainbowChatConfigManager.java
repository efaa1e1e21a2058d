package com.obvovex.RainbowChat;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Holds config.yml values in public fields that the plugin and listeners read directly. They
 * change only when loadConfig runs or a command sets them.
 */
public class RainbowChatConfigManager {

    Logger log = Logger.getLogger("Minecraft");
    public static RainbowChat plugin;
    public boolean isEnabled;
    public int handlerPriority;
    public boolean usePermission;
    public String permission;
    public String permission2;
    public List<String> players = new ArrayList<String>();
    public boolean randomColours;
    public List<String> colours = new ArrayList<String>();
	
    //!Stores the plugin instance whose config is loaded
    RainbowChatConfigManager(RainbowChat instance) {
        plugin = instance;
    }
    
    //! A method to load the config file into memory
    public void loadConfig() {
    	//!If the file does not exist
    	if(!FileIO.checkFile("/RainbowChat/", "config.yml")) {
            // With no file, the bundled default config is written out. Otherwise copyDefaults lets
            // keys missing from an existing file read their default values.
            plugin.saveDefaultConfig();
        } else {
        	//!If the file already exists
        	//!We need to fetch the new default elements
        	plugin.getConfig().options().copyDefaults(true);
        }
    	
    	FileConfiguration config = plugin.getConfig();
        
    	//! Plugin enabled
    	isEnabled = config.getBoolean("Plugin Enabled");
    	
    	//! Get event handler priority
    	handlerPriority = config.getInt("Chat Handler Priority");
    	
    	//! Use permission?
    	usePermission = config.getBoolean("Use Permission");
    	
    	//! Get permission node
    	permission = config.getString("Rainbow Permission");
    	// permission2 is read only by the MONITOR listener.
    	permission2 = config.getString("Random Permission");
    	
    	//!Get players
    	players = config.getStringList("Players");
    	
    	//!Get colours
    	randomColours = config.getBoolean("Random Colours");
    	// Each entry is placed straight after the section sign by newName, so each should be a
    	// single colour code.
    	colours = config.getStringList("Rainbow Colours");
    	
    	log.info("[RainbowChat] Loaded config!");
    }
    
}
