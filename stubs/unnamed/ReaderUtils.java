// Stand-in for the language runtime's Reader.readText.
package unnamed;

import java.io.IOException;
import java.io.Reader;

public final class ReaderUtils {
    /** Reads the reader to its end; the caller closes it. */
    public static String readText(Reader reader) throws IOException {
        StringBuilder out = new StringBuilder();
        char[] buffer = new char[8192];
        int read;
        while ((read = reader.read(buffer)) >= 0) {
            out.append(buffer, 0, read);
        }
        return out.toString();
    }
}
