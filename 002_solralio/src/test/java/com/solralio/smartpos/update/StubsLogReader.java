package com.solralio.smartpos.update;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The command lines the OS-command stand-ins of stubs/bin recorded. */
final class StubsLogReader {

    private static final Path LOG = Paths.get(System.getenv("STUBS_LOG"));

    static void clear() throws IOException {
        Files.deleteIfExists(LOG);
    }

    static String read() throws IOException {
        return Files.exists(LOG) ? new String(Files.readAllBytes(LOG), StandardCharsets.UTF_8) : "";
    }
}
