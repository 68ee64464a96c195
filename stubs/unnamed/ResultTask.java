// Stand-in for androidx.core's RequestExecutor callable.
package unnamed;

public interface ResultTask {
    Object call() throws Exception;
}
