/*
 * Encodes one saved value per line and decodes it back.
 */
package ar.com.garrilia.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A text value as one line of a file (Base64 of its UTF-8 bytes), line breaks in it included.
 */
public class LineCodec {
    public static String encode(String value) {
        // Base64 has no line-break characters, so "A\nB" still comes out as one line, which the
        // added newline ends.
        return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8)) + "\n";
    }

    /**
     * Returns the value, or null for a missing or undecodable line.
     */
    public static String decode(String line) {
        try {
            // Characters outside Base64, such as the spaces in "not a saved line", make the
            // decoder throw, which gives null.
            return line == null ? null
                    : new String(Base64.getDecoder().decode(line), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
