package com.obvovex.RainbowChat;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

public class FileIO {
	
	//!A method to check for existance of file with automatic creation if not detected
	public static boolean checkFileCreate(String filepath, String filename) {
        // filepath is appended directly to "plugins", so it must begin with a separator. For
        // example, "/RainbowChat/" gives "plugins/RainbowChat/".
        File file = new File("plugins"+filepath, filename);
        Logger log = Logger.getLogger("Minecraft");
        log.info("[RainbowChat] Checking for file " + filename + "...");
        
        // Returns true if the file exists and false if it was just created. An IOException during
        // creation also returns true.
        if(file.exists()) {
        	log.info("[RainbowChat] Found file " + filename + ".");
        	return true;
        }
        else {
        	try {
				File dir = new File("plugins/", filepath);
				dir.mkdirs();
				file.createNewFile();
    			log.info("[RainbowChat] Missing file " + filename + ", new file generated at " + filepath + ".");
    			return false;
			} catch (IOException e1) {
				e1.printStackTrace();
				return true;
			}
        }
    }
	
	//!A method to check for existance of file without automatic creation if not detected
	public static boolean checkFile(String filepath, String filename) {
        // This only checks; it never creates the file or its directories.
        File file = new File("plugins"+filepath, filename);
        Logger log = Logger.getLogger("Minecraft");
        log.info("[RainbowChat] Checking for file " + filename + "...");
        
        if(file.exists()) {
        	log.info("[RainbowChat] Found file " + filename + ".");
        	return true;
        } else {
        	return false;
        }
    }
	
}
