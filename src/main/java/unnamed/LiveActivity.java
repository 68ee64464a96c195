/*
 * Both sets come from Set.of, so they are immutable, and contains(null) throws
 * NullPointerException; check a value for null before looking it up.
 */
package unnamed;

import java.util.Set;

/**
 * The name the bridge's "activity" message uses for {@link NotificationData}.
 */
public class LiveActivity extends NotificationData {
    /** "moodle-sync" gets its own island label; course generation gets the other one. */
    public static final Set<String> KINDS = Set.of("moodle-sync", "course-generation");
    /** "running" is ongoing, "succeeded" and "failed" are the finished states. */
    public static final Set<String> STATES = Set.of("running", "succeeded", "failed");

    public LiveActivity(String id, String kind, String title, String detail, Integer progress, String state, String route) {
        super(id, kind, title, detail, progress, state, route);
    }

    /**
     * A second name for the inherited isOngoing.
     */
    public final boolean isRunning() {
        return isOngoing();
    }
}
