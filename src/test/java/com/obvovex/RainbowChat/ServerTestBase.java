package com.obvovex.RainbowChat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the server stand-in with the plug-in as it enables it, in the tests' working folder
 * target/server, and deletes the plugins/ folder that it creates before and after each test.
 */
abstract class ServerTestBase {

    static final Path CONFIG = Path.of("plugins", "RainbowChat", "config.yml");
    static final List<String> log = new ArrayList<>();

    static {
        Logger.getLogger("Minecraft").setUseParentHandlers(false);
        Logger.getLogger("Minecraft").addHandler(new Handler() {
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    @BeforeEach
    @AfterEach
    void deletePlugins() throws IOException {
        log.clear();
        if (Files.exists(Path.of("plugins"))) {
            try (Stream<Path> paths = Files.walk(Path.of("plugins"))) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    /** Starts the server, first writing config.yml with these lines when they are given. */
    void start(String configLines) throws Exception {
        if (configLines != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, configLines);
        }
        server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    /** Types these lines into the server and returns what it printed for them. */
    String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    static String config() throws IOException {
        return Files.readString(CONFIG);
    }
}
