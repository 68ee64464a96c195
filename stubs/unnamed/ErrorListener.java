// Stand-in for CameraX's Observable.Observer (error).
package unnamed;

public interface ErrorListener {
    void onError(Throwable error);
}
