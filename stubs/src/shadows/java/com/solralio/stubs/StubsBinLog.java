package com.solralio.stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The log of the OS-command stand-ins in stubs/bin (not part of the SDK): each appends its command
 * line to the file $STUBS_LOG names.
 */
public final class StubsBinLog {

    private static Path log() {
        return Paths.get(System.getenv("STUBS_LOG"));
    }

    public static void clear() throws IOException {
        Files.deleteIfExists(log());
    }

    public static String read() throws IOException {
        return Files.exists(log()) ? new String(Files.readAllBytes(log()), StandardCharsets.UTF_8) : "";
    }
}
