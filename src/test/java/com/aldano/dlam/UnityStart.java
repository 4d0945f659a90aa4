package com.aldano.dlam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Plays Unity against the app. Reads the file named by -Dunity.calls, one call a line
 * (method name, then its arguments, separated by tabs), calls MainActivity with each and prints
 * each return value and every message Unity receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStart {
    @Test
    public void play() throws Exception {
        UnityHost host = new UnityHost();
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("unity.calls", "unity-calls.txt")), StandardCharsets.UTF_8)) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\t", -1);
                System.out.println("> " + line.replace('\t', ' '));
                Object result = host.call(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
                for (String message : host.newMessages()) {
                    System.out.println("  Unity <- " + message);
                }
                if (result != null) {
                    System.out.println("  returned " + result);
                }
            }
        } finally {
            host.stop();
        }
    }
}
