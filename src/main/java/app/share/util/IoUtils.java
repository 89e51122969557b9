package app.share.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Provides utility methods for I/O related tasks.
 */
public class IoUtils {

    static {
        char separatorChar = File.separatorChar;
        /* A system dependent line separator buffer. */
        StringWriter lineSeparatorBuffer = new StringWriter(4);
        new PrintWriter(lineSeparatorBuffer)
                .println();
        lineSeparatorBuffer.toString();
    }

    /**
     * Unconditionally close an <code>OutputStream</code>.
     * <p>
     * Equivalent to {@link OutputStream#close()}, except any exceptions will be ignored.
     * This is typically used in finally blocks.
     *
     * @param output
     *            the OutputStream to close, may be null or already closed
     */
    public static void closeQuietly(OutputStream output) {
        try {
            if (output != null) {
                // Only IOException is swallowed; runtime exceptions from close still propagate.
                output.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }
}
