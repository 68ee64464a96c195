// Stand-in for Guava's FutureCallback as CameraX uses it.
package unnamed;

public interface ResultFuture {
    void onVoidResult(Object obj);

    void onCaptureFailed(Throwable th);
}
