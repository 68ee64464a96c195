/*
 * Copies a reader into one String in 8192-character chunks, and gives subclasses empty transition
 * hooks.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;

/** Reads whole texts; also the shared base of some transition and camera classes. */
public abstract class TextIo {

    /**
     * Empty hooks; subclasses override the ones they need.
     */
    public void startTransition() {
    }

    public void finishTransition() {
    }

    public static String readText(BufferedReader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        int count;
        // read gives -1 only at end of stream; the reader is not closed here.
        while ((count = reader.read(buffer)) >= 0) {
            text.append(buffer, 0, count);
        }
        return text.toString();
    }
}
