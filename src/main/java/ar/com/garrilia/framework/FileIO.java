/*
 * Names a game file and hands back a stream on it; the caller owns that stream and must close it.
 */
package ar.com.garrilia.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The game's own files; reading a missing one throws.
 */
public interface FileIO {
    InputStream readFile(String fileName) throws IOException;

    OutputStream writeFile(String fileName) throws IOException;
}
