// Stand-in for the tracing library's enabled flags.
package unnamed;

public final class TraceFlags {
    public static int flags;
}
