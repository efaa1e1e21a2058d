/*
 * Checks the plug-in's startup. On a first start it writes the bundled config.yml. A partly filled
 * file is read over the bundled defaults. Each Chat Handler Priority registers a single chat
 * listener, and FileIO creates a missing file. The log list gathers messages from the "Minecraft"
 * logger and is emptied before and after each test.
 */
package com.obvovex.RainbowChat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.bukkit.event.EventPriority;
import org.bukkit.plugin.PluginManager.Handler;
import org.junit.jupiter.api.Test;

class EnableTest extends ServerTestBase {

    @Test
    void firstStartWritesBundledConfigAndLaterStartsKeepTheFilesValues() throws Exception {
        start(null);
        // With no config.yml present, the written file equals the bundled one byte for byte.
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), config());
        assertTrue(log.contains("[RainbowChat] Loaded config!"));

        Files.writeString(CONFIG, "Plugin Enabled: false\nPlayers: [Bob]\n");
        start(null);
        RainbowChatConfigManager settings = RainbowChat.configManager;
        assertFalse(settings.isEnabled);
        assertEquals(List.of("Bob"), settings.players);
        // Removed keys read their defaults, and a save writes them back.
        assertEquals(List.of("c", "6", "e", "a", "b", "9", "d"), settings.colours);
        assertEquals("rainbowchat.random", settings.permission2);
        run("rc random");
        // rc random saves the configuration, and the save also writes the default keys the file
        // lacked, such as Rainbow Colours.
        assertTrue(config().contains("Plugin Enabled: false") && config().contains("Rainbow Colours:"));
    }

    @Test
    void eachChatHandlerPriorityRegistersExactlyOneListener() throws Exception {
        // 0 to 5 map from MONITOR down to LOWEST, and 7 is out of range, so it falls back to
        // MONITOR.
        int[] values = {0, 1, 2, 3, 4, 5, 7};
        EventPriority[] expected = {EventPriority.MONITOR, EventPriority.HIGHEST, EventPriority.HIGH,
                EventPriority.NORMAL, EventPriority.LOW, EventPriority.LOWEST, EventPriority.MONITOR};
        for (int i = 0; i < values.length; i++) {
            start("Chat Handler Priority: " + values[i] + "\n");
            List<Handler> handlers = server.getPluginManager().handlers;
            // Each start builds a new server with an empty plugin manager, so only one start's
            // listener is counted.
            assertEquals(1, handlers.size());
            assertEquals(expected[i], handlers.get(0).priority());
            assertEquals("ChatListener_" + expected[i], handlers.get(0).listener().getClass().getSimpleName());
        }
        // The log is not cleared between starts, so a count of one shows that only the value 7
        // reported an error.
        assertEquals(1, Collections.frequency(log, "[RainbowChat] CONFIG ERROR: HandlerPriority set to default: MONITOR"));
    }

    @Test
    void checkFileCreateCreatesAMissingFileThenFindsIt() {
        // The first call creates plugins/RainbowChat/players.txt and returns false, and the second
        // finds it and returns true.
        assertFalse(FileIO.checkFileCreate("/RainbowChat/", "players.txt"));
        assertTrue(Files.exists(Path.of("plugins", "RainbowChat", "players.txt")));
        assertTrue(FileIO.checkFileCreate("/RainbowChat/", "players.txt"));
    }
}
