/*
 * Checks how the plug-in recolours a chatting player's display name. Each check starts the console
 * server from a written config.yml and compares what one chat line prints. Each start builds a new
 * server, so every loop pass sees only its own config. A listed name, or one whose player holds
 * the permission, gets a § code before each letter and §r after it, while other names print
 * unchanged.
 */
package com.obvovex.RainbowChat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ChatTest extends ServerTestBase {

    /**
     * With Rainbow Colours [c, 6], B takes c and o takes 6, then b wraps back to c, and §r ends
     * the colouring before "> ".
     */
    static final String RAINBOW_BOB = "<§cB§6o§cb§r> hi\n";

    @Test
    void aListedPlayersNameIsColouredLetterByLetterAtEveryPriority() throws Exception {
        // Priorities 0 to 5 map to MONITOR down to LOWEST, so the name must be coloured whichever
        // handler runs.
        for (int priority = 0; priority <= 5; priority++) {
            start("Chat Handler Priority: " + priority + "\nPlayers: [Bob]\nRainbow Colours: [c, 6]\n");
            assertEquals(RAINBOW_BOB, run("Bob: hi"));
            assertEquals("<Alex> hi\n", run("Alex: hi"));
        }
    }

    @Test
    void randomColoursGiveEachLetterOfAListedNameACode() throws Exception {
        start("Players: [Bob]\nRandom Colours: true\n");
        // Any hex code is accepted per letter, since the colours are picked at random.
        assertTrue(run("Bob: hi").matches("<§[0-9a-f]B§[0-9a-f]o§[0-9a-f]b§r> hi\n"));
    }

    @Test
    void permissionHoldersAreColouredUnlessTheyHoldStar() throws Exception {
        // 3 registers at NORMAL and 0 at MONITOR, and the server started last, at MONITOR, is the
        // one used after the loop.
        for (int priority : new int[] {3, 0}) {
            start("Chat Handler Priority: " + priority + "\nUse Permission: true\nRainbow Colours: [c, 6]\n");
            run("perm Bob rainbowchat.rainbow", "perm Eve rainbowchat.rainbow", "perm Eve *");
            // endsWith leaves room for lines sent to Bob before his chat line is printed.
            assertTrue(run("Bob: hi").endsWith(RAINBOW_BOB));
            // Eve holds the rainbow node but also *, which excludes her.
            assertEquals("<Eve> hi\n", run("Eve: hi"));
        }
        // At MONITOR the player is sent nothing, and the Random Permission gives a random name.
        assertEquals(RAINBOW_BOB, run("Bob: hi"));
        run("perm Ann rainbowchat.random");
        assertTrue(run("Ann: hi").matches("<§[0-9a-f]A§[0-9a-f]n§[0-9a-f]n§r> hi\n"));
    }

    @Test
    void noNameChangesWhileThePluginIsDisabled() throws Exception {
        start("Plugin Enabled: false\nPlayers: [Bob]\n");
        assertEquals("<Bob> hi\n", run("Bob: hi"));
        start("Players: [Bob]\n");
        run("rc off");
        assertEquals("<Bob> hi\n", run("Bob: hi"));
    }
}
