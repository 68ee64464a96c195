/*
 * Single callback that receives a launch's result as an untyped Object to cast.
 */
package unnamed;

/** Receives the result of a launch made through a ResultLauncher. */
public interface ValueHandler {
    void onResult(Object result);
}
