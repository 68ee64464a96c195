/*
 * Carries the fields of one live activity that the page reported, fixed at construction, and tells
 * whether it is still running.
 */
package unnamed;

/**
 * One live activity as the page reports it: a running task, or one that has finished.
 */
public class NotificationData {
    public final String id;
    public final String kind;
    public final String title;
    public final String text;
    /**
     * Boxed, so a task may arrive without a progress value (null).
     */
    public final Integer progress;
    public final String status;
    public final String path;

    public NotificationData(String id, String kind, String title, String text, Integer progress, String status, String path) {
        this.id = id;
        this.kind = kind;
        this.title = title;
        this.text = text;
        this.progress = progress;
        this.status = status;
        this.path = path;
    }

    /** Only the state "running" is ongoing; every other state is a finished one. */
    public final boolean isOngoing() {
        // status must not be null, because a null status throws NullPointerException here. The
        // match is exact and case-sensitive, so "Running" counts as finished.
        return status.equals("running");
    }
}
