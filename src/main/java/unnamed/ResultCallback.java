/*
 * Callback with an int-tagged result method and a completion method.
 */
package unnamed;

public interface ResultCallback {

    void onComplete();

    void onResult(int i, Object obj);
}
