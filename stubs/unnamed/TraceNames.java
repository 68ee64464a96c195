// Stand-in for the tracing library's section name helper.
package unnamed;

public final class TraceNames {
    /** Section names are cut to the platform's 127-character limit. */
    public static String sectionName(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
