// Stand-in for androidx.core's RequestExecutor reply callback.
package unnamed;

public interface TaskResultHandler {
    void onResult(Object result);
}
