// Stand-in for Guava's FutureCallback as CameraX uses it.
package unnamed;

public interface ResultFuture {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
