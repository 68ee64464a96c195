// Stand-in for a library callback.
package unnamed;

public interface RequestTag {
    void cancel(boolean mayInterrupt);
}
