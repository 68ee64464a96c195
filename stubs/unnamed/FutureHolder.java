// Stand-in for a library callback.
package unnamed;

public interface FutureHolder {
    boolean cancel(boolean mayInterrupt);
}
