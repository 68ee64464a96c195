// Stand-in for the language runtime's charset constants.
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextCharsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    /** The runtime's default for reading text is UTF-8. */
    public static final Charset DEFAULT = UTF_8;
}
