// Stand-in for CameraX capture result check (same role as ResultMatcher).
package unnamed;

public interface CaptureResultCheck extends ResultMatcher {
}
