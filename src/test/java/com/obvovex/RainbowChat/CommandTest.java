/*
 * Drives the /rc commands from the console and from players' typed /commands. Each check compares
 * the reply printed to the sender, prefixed [console] or [Name], with the live fields of
 * RainbowChat.configManager and with the saved config.yml. The console is always an operator. When
 * onCommand returns false the server adds the usage line from plugin.yml, so many checks match
 * only the start of the output.
 */
package com.obvovex.RainbowChat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandTest extends ServerTestBase {

    /**
     * The server prints this after any rc command for which onCommand returns false.
     */
    static final String USAGE = "Usage: /rc add <player>, del <player>, toggle, random or list";
    static final String COMMANDS = "Commands: /rc add,del,toggle,random,list";

    @Test
    void toggleFlipsPluginEnabledTheOtherWordsSetItAndItIsSaved() throws Exception {
        start(null);
        // Words and states pair by index: toggle flips the state, and the others set it, so on,
        // toggle, off gives true, false, false, and the last toggle turns false into true.
        String[] words = {"on", "toggle", "off", "enable", "disable", "toggle", "stop"};
        boolean[] states = {true, false, false, true, false, true, false};
        for (int i = 0; i < words.length; i++) {
            boolean enabled = states[i];
            String said = (enabled ? "Enabled" : "Disabled") + " RainbowChat plugin functionality!";
            // "rc stop" reaches the plug-in, because only a bare "stop" line stops the server.
            assertTrue(run("rc " + words[i]).startsWith("[console] " + said + "\n"));
            assertEquals(enabled, RainbowChat.configManager.isEnabled);
            assertTrue(config().contains("Plugin Enabled: " + enabled + "\n"));
        }
    }

    @Test
    void randomFlipsRandomColoursAndSavesIt() throws Exception {
        start(null);
        assertTrue(run("rc random").startsWith("[console] Enabled random colours in RainbowChat!\n"));
        assertTrue(config().contains("Random Colours: true\n"));
        assertTrue(run("rc random").startsWith("[console] Disabled random colours in RainbowChat!\n"));
        assertTrue(config().contains("Random Colours: false\n"));
    }

    @Test
    void addListsAPlayerOnceUnderTheServersSpellingAndListShowsThem() throws Exception {
        start(null);
        // Steve chats first so that the server knows him, and "rc add steve" then stores his own
        // spelling, Steve, while Alex, never seen, is stored as typed.
        run("Steve: hello");
        assertTrue(run("rc add steve").startsWith("[console] Successfully added player Steve to RainbowChat!\n"));
        run("rc add Alex");
        assertTrue(run("rc list").startsWith("[console] [Steve, Alex]\n"));
        assertTrue(config().contains("Players:\n- Steve\n- Alex\n"));
        // STEVE matches the listed Steve apart from case, so it is refused as a duplicate.
        assertTrue(run("rc add STEVE").startsWith("[console] FAILED to add player to RainbowChat!\n"));
        // With no name given the add fails too, and the list stays as it was.
        assertTrue(run("rc add").startsWith("[console] FAILED to add player to RainbowChat!\n"));
        assertEquals(List.of("Steve", "Alex"), RainbowChat.configManager.players);
    }

    @Test
    void removeRemAndDelUnlistAPlayerIgnoringCase() throws Exception {
        start("Players: [Steve, Alex, Bob]\n");
        // The reply echoes the name as typed, while matching against the list ignores case.
        assertTrue(run("rc remove steve").startsWith("[console] Successfully removed player steve from RainbowChat!\n"));
        run("rc rem ALEX", "rc del bob");
        assertEquals(List.of(), RainbowChat.configManager.players);
        // An empty list is written in flow style as [].
        assertTrue(config().contains("Players: []\n"));
        assertTrue(run("rc del Steve").startsWith("[console] FAILED to remove player from RainbowChat!\n"));
    }

    @Test
    void onlyOperatorsRunSubcommandsOfOneOrTwoWords() throws Exception {
        start(null);
        // A player who is not an operator is refused, and the false result adds the usage line, so
        // nothing is added.
        assertEquals("[Alex] You do not have permission to use this command\n[Alex] " + USAGE + "\n",
                run("Alex: /rc add Alex"));
        assertEquals(List.of(), RainbowChat.configManager.players);
        run("op Alex");
        assertEquals("[Alex] " + COMMANDS + "\n[Alex] " + USAGE + "\n", run("Alex: /rc"));
        // Three words after /rc are more than a subcommand takes, so the command list is shown.
        assertTrue(run("Alex: /rc add Alex Bob").startsWith("[Alex] " + COMMANDS + "\n"));
        assertTrue(run("Alex: /rc add Alex").startsWith("[Alex] Successfully added player Alex to RainbowChat!\n"));
        // rcx is neither a declared command nor an alias, so the server answers alone, with no
        // usage line.
        assertEquals("[console] Unknown command\n", run("rcx list"));
    }

    @Test
    void rainbowchatDoesWhatRcDoesAndItsChangesOutliveARestart() throws Exception {
        start(null);
        // The label is matched ignoring case. A bare stop disables the plug-in, and start(null)
        // then leaves the saved file in place for the second server to read.
        run("RainbowChat add Steve", "rainbowchat random", "rainbowchat off", "stop");
        start(null);
        assertEquals(List.of("Steve"), RainbowChat.configManager.players);
        assertTrue(RainbowChat.configManager.randomColours);
        assertFalse(RainbowChat.configManager.isEnabled);
    }
}
