/*
 * Keeps a session's request, result and registration in public mutable fields that callers set and
 * clear.
 */
package unnamed;

/** A preview surface session: its pending surface request and the registration that serves it. */
public class ScanSession {
    public SurfaceRequestResult request;
    public Object pendingResult;
    public Releasable registration;
}
