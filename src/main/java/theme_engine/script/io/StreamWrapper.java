package theme_engine.script.io;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Wraps the stream that a theme file is read from.
 */
public final class StreamWrapper {
    private StreamWrapper() {
    }

    public static InputStream wrap(InputStream in, String themePath) {
        return new BufferedInputStream(in);
    }
}
